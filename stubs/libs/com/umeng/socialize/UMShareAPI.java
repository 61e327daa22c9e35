// Stand-in for Umeng share and social login: no platform is reachable; every request answers cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Third-party login: each request answers onStart then onCancel, posted after the call returns. */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mHandler.post(() -> {
            listener.onStart(platform);
            listener.onCancel(platform, 0);
        });
    }

    /** No platform activity is ever started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the answers not yet delivered. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
