// Stand-in for the carrier one-key login SDK: the service is never available, so the app uses SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

/**
 * The one-key login entry. Every check and token request fails with code {@link #CODE_UNAVAILABLE},
 * posted to the main looper after the call returns; no auth page is ever shown.
 */
public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;
    /** The failure code every answer carries: the carrier service cannot be reached. */
    public static final String CODE_UNAVAILABLE = "600011";

    private static PhoneNumberAuthHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private TokenResultListener mListener;

    private PhoneNumberAuthHelper() {
    }

    /** Returns the helper, whose results now go to listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setAuthSDKInfo(String info) {
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    /** Answers onTokenFailed: one-key login is unavailable here. */
    public void checkEnvAvailable(int type) {
        fail(mListener);
    }

    /** Answers onTokenFailed: no token can be had. */
    public void getLoginToken(Context context, int timeout) {
        fail(mListener);
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) {
            String ret = failure();
            mHandler.post(() -> listener.onTokenFailed("", ret));
        }
    }

    public void quitLoginPage() {
    }

    /** Takes the page's look; no page is ever shown. */
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    private void fail(TokenResultListener listener) {
        if (listener != null) {
            String ret = failure();
            mHandler.post(() -> listener.onTokenFailed(ret));
        }
    }

    private static String failure() {
        JsonObject json = new JsonObject();
        json.addProperty("code", CODE_UNAVAILABLE);
        json.addProperty("msg", "一键登录不可用");
        return json.toString();
    }
}
