// Stand-in for the payment engine: no payment is ever made; every request reports failure (unpaid).
package com.zalbera.payframework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zalbera.payframework.config.ConanPayChannel;
import com.zalbera.payframework.listener.OnPayResultListener;

/**
 * Starts a payment for an order the server created. No pay service is reachable here, so every
 * request answers onFailure, posted to the main looper: nothing is paid and nothing is credited.
 */
public class ConanPayEngine {

    private static final ConanPayEngine INSTANCE = new ConanPayEngine();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ConanPayEngine() {
    }

    public static ConanPayEngine sharedEngine() {
        return INSTANCE;
    }

    public void payWithChargeInfo(Activity activity, String channel, JsonObject chargeInfo,
                                  OnPayResultListener listener) {
        String message = isKnown(channel) ? "支付服务不可用，未完成支付" : "不支持的支付方式";
        if (listener != null) {
            mHandler.post(() -> listener.onFailure(message));
        }
    }

    private static boolean isKnown(String channel) {
        for (ConanPayChannel c : ConanPayChannel.values()) {
            if (c.getChannel().equals(channel)) {
                return true;
            }
        }
        return false;
    }
}
