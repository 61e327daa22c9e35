/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. The
 * first three methods share getNetworkInfo, which reaches the service through the application
 * instance, while the Wi-Fi check uses the Context the caller passes in.
 */
package com.zalbera.reader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalbera.reader.KuJiangApp;

/**
 * @desc: 网络工具类
 */

public class NetworkUtils {


    /**
     * 获取网络状态信息
     */
    public static NetworkInfo getNetworkInfo() {
        ConnectivityManager conn = (ConnectivityManager) KuJiangApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return conn.getActiveNetworkInfo();
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean isAvailable() {
        NetworkInfo info = getNetworkInfo();
        // A null NetworkInfo means there is no active network, so this returns false instead of
        // throwing.
        return info != null && info.isAvailable();
    }

    /**
     * 判断当前网络是否连接成功
     */
    public static boolean isConnected() {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 判断当前网络是否是WIFI
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Also false when the system service is missing.
        if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
