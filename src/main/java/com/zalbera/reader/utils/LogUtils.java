package com.zalbera.reader.utils;

import android.util.Log;

/**
 * android.util.Log behind one switch; messages without a tag use TAG.
 */
public final class LogUtils {

    private static final String TAG = "Reader";

    /** Off turns every log call into a no-op. */
    public static boolean sEnabled = true;

    private LogUtils() {
    }

    public static void v(String msg) {
        if (sEnabled) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sEnabled) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sEnabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        if (sEnabled) Log.e(TAG, String.valueOf(t), t);
    }
}
