// Stand-in for Umeng share and social login: no platform is reachable; every request answers cancelled.
package com.umeng.socialize;

/** Share and login settings; no platform is reached, so nothing reads them. */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        return this;
    }
}
