/*
 * Groups Android runtime permissions and answers three checks over them: whether any permission
 * needs a rationale, whether all are already granted, and whether a request's results grant
 * everything.
 */
package com.belnerel.admin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static final String[] READ_SMS_PERMISSIONS = new String[] {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE};
    public static final String[] CALENDAR_PERMISSIONS = new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] STORAGE_PERMISSIONS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Keys 1, 3 and 4 hold groups; any other key, 2 included, returns null from get(). The 6 is
     * only an initial capacity.
     */
    public static final SparseArray<String[]> PERMISSION_GROUPS = new SparseArray<>(6);

    static {
        PERMISSION_GROUPS.put(1,READ_SMS_PERMISSIONS);
        PERMISSION_GROUPS.put(3,STORAGE_PERMISSIONS);
        PERMISSION_GROUPS.put(4,CALENDAR_PERMISSIONS);
    }

    /**
     * Stops at the first permission that needs a rationale; an empty list returns false.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,permission))
                return true;
        }

        return false;
    }

    /**
     * Returns false at the first permission not granted, so an empty list returns true.
     */
    public static boolean hasAllPermissions(Context context,String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context,permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty results array, which Android delivers when a request is interrupted, counts as
        // not granted.
        if (grantResults.length < 1)
            return false;

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                return false;
        }

        return true;
    }
}
