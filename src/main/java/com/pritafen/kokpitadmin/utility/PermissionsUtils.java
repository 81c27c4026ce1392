/*
 * Checks and asks for external storage permissions. Callers check with hasPermissions, request
 * when it returns false, and get the answer later in onRequestPermissionsResult.
 */
package com.pritafen.kokpitadmin.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage permissions. Both requests use request code 3, the one PdfActivity handles.
 */
public class PermissionsUtils {
    public static final int REQUEST_CODE = 3;

    /**
     * Returns false at the first permission not granted. With no permissions passed, the loop
     * never runs and the result is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asynchronous: the system dialog answers later, so callers must wait for the result callback
     * before writing.
     */
    public static void requestWriteExternalPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    /**
     * Asks for read access alone, under the same request code, so the result handler cannot tell
     * this request from the write one by code.
     */
    public static void requestReadExternalPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
