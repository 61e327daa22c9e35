package com.zalbera.reader.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Screen brightness for the reader (window level only, system settings are only read) and the
 * night-mode overlay of the base activities.
 */
public final class BrightnessUtils {

    /** Translucent black laid over the whole window in night mode. */
    private static final int NIGHT_OVERLAY_COLOR = Color.argb(0x66, 0, 0, 0);

    private BrightnessUtils() {
    }

    /**
     * Adds the caller's overlay over the window content the first time and then only recolours
     * it, so calling it again on every theme change is safe. The overlay is not clickable, so
     * touches reach the screen below.
     */
    public static void setNightMode(Activity activity, boolean night, LinearLayout nightView) {
        if (nightView.getParent() == null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(nightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        nightView.setBackgroundColor(night ? NIGHT_OVERLAY_COLOR : Color.TRANSPARENT);
    }

    public static boolean isAutoBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /**
     * The system brightness, 0..255; 255 when the setting cannot be read.
     */
    public static int getScreenBrightness(Context context) {
        ContentResolver resolver = context.getContentResolver();
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Sets this window's brightness from 0..255 without touching the system setting.
     */
    public static void setBrightness(Activity activity, int brightness) {
        int value = Math.max(1, Math.min(255, brightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /** Lets the window follow the system brightness again. */
    public static void setDefaultBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
