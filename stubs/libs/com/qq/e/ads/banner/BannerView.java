// Stand-in for the GDT ad SDK: no ads are served; every request answers "no ad".
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** An empty banner view; each load answers onNoAD, posted, unless the view was destroyed. */
public class BannerView extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AbstractBannerADListener mListener;
    private boolean mDestroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(() -> {
            if (!mDestroyed && mListener != null) {
                mListener.onNoAD(new AdError());
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
