package com.zalbera.reader.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device identifiers sent for install attribution and WeChat login. Each gives "" when it cannot
 * be read (no permission, or not allowed on this Android version), never throws.
 */
public final class PhoneStateInfoUtils {

    private PhoneStateInfoUtils() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        if (!CheckPermissionUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            // Android 10 and later keep the IMEI from ordinary apps.
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        return DeviceUtils.getAndroidID(context);
    }

    /**
     * The advertising id needs a vendor OAID SDK, which this build does not include.
     */
    public static String getOAID(Context context) {
        return "";
    }
}
