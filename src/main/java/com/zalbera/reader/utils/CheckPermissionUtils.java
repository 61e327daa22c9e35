package com.zalbera.reader.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks for the launch screen.
 */
public final class CheckPermissionUtils {

    /** LaunchActivity.onRequestPermissionsResult waits for this code. */
    public static final int REQUEST_CODE_READ_WRITE = 123;

    private CheckPermissionUtils() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for phone state and storage together; the answer arrives with REQUEST_CODE_READ_WRITE.
     */
    public static void checkReadWritePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_WRITE);
    }
}
