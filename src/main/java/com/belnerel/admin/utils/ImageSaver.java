/*
 * Saves a Bitmap as JPEG at quality 80 inside the app's private "BossAdmin" directory and returns
 * the file's absolute path. getImageFile works out the path and saveBitmap writes to it; saveImage
 * only delegates.
 */
package com.belnerel.admin.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageSaver {
    public String saveImage(Context context, String imagePath, Bitmap imageBitmap, boolean generateImageName){
        return saveBitmap(context,imagePath,imageBitmap,generateImageName);
    }

    public String saveBitmap(Context context,String imagePath,Bitmap imageBitmap,boolean generateImageName){
        String fullPath = getImageFile(context,imagePath,generateImageName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fullPath);
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The path is returned even when the file could not be opened, so it does not show whether
        // anything was written.
        return fullPath;
    }

    public String getImageFile(Context context,String imagePath, Boolean generateImageName ){
        ContextWrapper cw = new ContextWrapper(context);
        File fileDirectory = cw.getDir("BossAdmin",Context.MODE_PRIVATE);
        //Add file name.
        File fileImagePath = new File(fileDirectory,AppUtils.buildImageFileName(context,imagePath));
        if(!fileImagePath.exists()){
            // The built name is created as a folder, so with generateImageName the file has the
            // same name as the folder that holds it.
            fileImagePath.mkdirs();
        }

        if (generateImageName) {
            return fileImagePath.getAbsolutePath()+ "/" + AppUtils.buildImageFileName(context,imagePath);
        }else{
            return fileImagePath.getAbsolutePath()+ "/" + imagePath;
        }

    }
}
