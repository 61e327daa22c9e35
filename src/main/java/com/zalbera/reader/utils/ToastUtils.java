package com.zalbera.reader.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalbera.reader.KuJiangApp;

/**
 * Short toasts from anywhere: calls off the main thread are posted to it, and null or empty text
 * shows nothing.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(KuJiangApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> showToast(msg));
        }
    }
}
