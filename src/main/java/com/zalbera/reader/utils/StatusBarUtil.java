package com.zalbera.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Status bar colour and icons. Light colours get dark icons (API 23+), dark colours light ones.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Paints the status bar with a colour resource, content below it.
     */
    public static void setDarkMode(Activity activity, @ColorRes int color) {
        int argb = ContextCompat.getColor(activity, color);
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(argb);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        decor.setSystemUiVisibility(withIcons(flags, argb));
    }

    /**
     * Transparent status bar over the content, with the placeholder painted in its place. A
     * plain View placeholder is also sized to the bar's height; a layout passed instead keeps its
     * size (the caller offsets it).
     */
    public static void setStatusBar(Activity activity, View placeholder, @ColorRes int color) {
        if (activity == null) {
            return;
        }
        int argb = ContextCompat.getColor(activity, color);
        immersive(activity.getWindow());
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(withIcons(decor.getSystemUiVisibility(), argb));
        if (placeholder == null) {
            return;
        }
        placeholder.setBackgroundColor(argb);
        if (!(placeholder instanceof ViewGroup)) {
            ViewGroup.LayoutParams lp = placeholder.getLayoutParams();
            if (lp != null) {
                lp.height = getStatusBarHeight(activity);
                placeholder.setLayoutParams(lp);
            }
        }
    }

    /**
     * Transparent status bar with the window drawn beneath it. Null is ignored.
     */
    public static void immersive(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight();
    }

    /** Dark icons on a light bar colour, light icons on a dark one. */
    private static int withIcons(int flags, int barColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return flags;
        }
        boolean light = ColorUtils.calculateLuminance(barColor) > 0.5;
        return light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
}
