// Stand-in for the GDT ad SDK: no ads are served; every request answers "no ad".
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
