/*
 * Two static steps around one activity result. getPickImageIntent builds a chooser for any app
 * that returns an image. getImageFromResult decodes the Uri that the result carries into a Bitmap.
 */
package com.belnerel.admin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Picks an image from the device's gallery and decodes the picked one.
 */
public class ImagePicker {
    public static Intent getPickImageIntent(Context context) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        return Intent.createChooser(pick, "Select image");
    }

    /**
     * Returns null when the pick was cancelled or the picked image cannot be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        // The stream is closed on every path. decodeStream returns null for data it cannot decode,
        // and that null also reaches the caller.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            Timber.e(e, "getImageFromResult: cannot read %s", data.getData());
            return null;
        }
    }
}
