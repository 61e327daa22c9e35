// Stand-in for Umeng share and social login: no platform is reachable; every request answers cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Sharing: share() answers onStart then onCancel, posted after the call returns. */
public class ShareAction {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    /** The page is not kept: no platform is reached. */
    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        UMShareListener listener = mListener;
        SHARE_MEDIA platform = mPlatform;
        if (listener == null || platform == null) {
            return;
        }
        mHandler.post(() -> {
            listener.onStart(platform);
            listener.onCancel(platform);
        });
    }
}
