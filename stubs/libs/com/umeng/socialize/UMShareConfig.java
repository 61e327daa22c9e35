// Stand-in for Umeng share and social login: no platform is reachable; every request answers cancelled.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;
    private boolean mOpenShareEditActivity = true;
    private int mSinaAuthType;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
        return this;
    }

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        mOpenShareEditActivity = open;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        mSinaAuthType = type;
        return this;
    }
}
