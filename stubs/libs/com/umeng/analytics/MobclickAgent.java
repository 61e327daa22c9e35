// Stand-in for Umeng analytics: records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {
        LEGACY_MANUAL
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    /**
     * Real Umeng counts a session start here; this does nothing.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
