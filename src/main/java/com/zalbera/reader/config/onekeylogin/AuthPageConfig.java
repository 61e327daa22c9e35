package com.zalbera.reader.config.onekeylogin;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The look of the one-key login page, applied to the auth helper before a token request.
 */
public abstract class AuthPageConfig {

    protected final Activity mActivity;
    protected final PhoneNumberAuthHelper mAuthHelper;

    protected AuthPageConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /** Builds the page's look and hands it to the helper. */
    public abstract void configAuthPage();

    /**
     * Undoes what configAuthPage and the token request registered, once a request has ended.
     */
    public void release() {
        mAuthHelper.setAuthListener(null);
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
    }
}
