package com.zalbera.reader.config.onekeylogin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The auth page as a portrait dialog over the current screen, 80% of the screen wide.
 */
public class DialogPortConfig extends AuthPageConfig {

    public DialogPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // The helper takes the dialog's size in dp.
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int widthDp = (int) (dm.widthPixels / dm.density * 0.8f);
        int heightDp = (int) (widthDp * 1.1f);
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavText("一键登录")
                .setLogBtnText("本机号码一键登录")
                .setDialogWidth(widthDp)
                .setDialogHeight(heightDp)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .create());
    }
}
