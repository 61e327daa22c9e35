package com.zalbera.reader.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * App and device facts sent to the server as headers and shown on screens.
 */
public final class DeviceUtils {

    /** Manifest meta-data naming the distribution channel. */
    private static final String CHANNEL_META_KEY = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    private DeviceUtils() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The manifest versionName, "" when it has none (callers compare and send it, so never null).
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The channel from the application meta-data CHANNEL, or "official" when it is not set.
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get(CHANNEL_META_KEY);
            return channel == null ? DEFAULT_CHANNEL : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Silences the ringer to vibrate, used while the volume keys turn pages. */
    public static void vibrate(AudioManager audioManager) {
        setRingerMode(audioManager, AudioManager.RINGER_MODE_VIBRATE);
    }

    /** Gives the ringer back its sound (normal mode rings and vibrates as the user set it). */
    public static void ringAndVibrate(AudioManager audioManager) {
        setRingerMode(audioManager, AudioManager.RINGER_MODE_NORMAL);
    }

    private static void setRingerMode(AudioManager audioManager, int mode) {
        if (audioManager == null) {
            return;
        }
        try {
            audioManager.setRingerMode(mode);
        } catch (SecurityException e) {
            // Do-not-disturb access not granted; leave the ringer as it is.
            LogUtils.e(e);
        }
    }
}
