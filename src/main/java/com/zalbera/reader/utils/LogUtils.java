/*
 * Forwards messages to android.util.Log, adding the "Reader" tag when the caller gives none.
 */
package com.zalbera.reader.utils;

import android.util.Log;

/**
 * android.util.Log with a default tag: messages without a tag use TAG.
 */
public final class LogUtils {

    private static final String TAG = "Reader";

    private LogUtils() {
    }

    public static void v(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs the throwable's toString as the message, with its stack trace attached.
     */
    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
