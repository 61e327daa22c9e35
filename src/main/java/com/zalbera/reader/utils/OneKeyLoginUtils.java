/*
 * Runs one-tap phone login through PhoneNumberAuthHelper and falls back to LoginDialogFragment.
 * sdkInit must run first: it stores the activity weakly, sets up UMShareAPI, and starts an
 * environment check whose listener sets sdkAvailable and may pre-fetch the number. oneClickLogin
 * then either requests a login token, showing a progress dialog while the auth page opens, or
 * shows the normal login dialog. A token that arrives in the auth listener is handed to
 * LoginPresenter on an ExecutorManager task. All state lives in the one shared instance, so each
 * sdkInit call replaces the activity, the helper and the check listener.
 */
package com.zalbera.reader.utils;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.libra.TextUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zalbera.reader.config.onekeylogin.AuthPageConfig;
import com.zalbera.reader.config.onekeylogin.DialogPortConfig;
import com.zalbera.reader.config.onekeylogin.ExecutorManager;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.presenter.LoginPresenter;
import com.zalbera.reader.view.dialog.LoginDialogFragment;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class OneKeyLoginUtils {

    private static final String TAG = "aaa";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile OneKeyLoginUtils oneKeyLoginUtils;

    /** Weak, so this singleton does not keep a destroyed activity and its views. */
    private WeakReference<AppCompatActivity> baseActivity = new WeakReference<>(null);
    private LoginPresenter loginPresenter;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener, mCheckListener;
    private AuthPageConfig mUIConfig;
    private ProgressDialog mProgressDialog;
    /**
     * Starts true, so oneClickLogin tries the token flow even before the environment check has
     * answered. It turns false when the check fails or when sdkInit throws.
     */
    private boolean sdkAvailable = true;
    /**
     * Written on a successful token result and passed straight on to getResultWithToken.
     */
    private String token;
    private UMShareAPI umShareApi;

    private OneKeyLoginUtils() {

    }


    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static OneKeyLoginUtils getInstance() {
        if (oneKeyLoginUtils == null) {
            synchronized (OneKeyLoginUtils.class) {
                if (oneKeyLoginUtils == null) {
                    oneKeyLoginUtils = new OneKeyLoginUtils();
                }
            }
        }
        return oneKeyLoginUtils;
    }


    public void sdkInit(AppCompatActivity activity) {
        // The reference is replaced before the null check, so a null activity clears the previous
        // one. After that, getLoginToken, showLoadingDialog and getPresenter do nothing or return
        // null.
        baseActivity = new WeakReference<>(activity);
        if (baseActivity.get() == null) return;
        try {
            initThirdLogin(activity);
            mCheckListener = new TokenResultListener() {
                @Override
                public void onTokenSuccess(String ret) {
                    try {
                        sdkAvailable = true;
                        TokenRet tokenRet = JsonSerializerHelper.deserialize(ret, TokenRet.class);
                        // Only code "600024" starts a number pre-fetch, with a 5000 ms timeout.
                        // Any other code just leaves sdkAvailable true, and a parse error is
                        // logged.
                        if ("600024".equals(tokenRet.getCode())) {
                            accelerateLoginPage(5000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "onTokenSuccess:---> " + e);
                    }
                }

                @Override
                public void onTokenFailed(String ret) {
                    sdkAvailable = false;
                    LogUtils.e(TAG, "checkEnvAvailable：-->" + ret);
                }
            };
            // The helper is created with the check listener. getLoginToken later sets its own
            // listener through setAuthListener.
            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity.getApplicationContext(), mCheckListener);
            mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
            mPhoneNumberAuthHelper.getReporter().setLoggerEnable(false);
            // The result goes to mCheckListener rather than being returned here, so sdkAvailable
            // may still hold its earlier value when oneClickLogin runs.
            mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
        } catch (Exception e) {
            sdkAvailable = false;
            e.printStackTrace();
        }

    }

    /**
     * 第三方登录
     */
    private void initThirdLogin(Context activity) {
        umShareApi = UMShareAPI.get(activity);
        UMShareConfig config = new UMShareConfig();
        // Makes UMShareAPI authorize before it returns user info.
        config.isNeedAuthOnGetUserInfo(true);
        umShareApi.setShareConfig(config);
    }


    //点击一键登录
    public void oneClickLogin() {
        LogUtils.e(TAG, "oneClickLogin: " + sdkAvailable);
        if (sdkAvailable) {
            getLoginToken(5000);
        } else {
            doNormalLogin();
        }
    }

    public void doNormalLogin() {
        // Uses the activity on top of ActivityStackManager, not baseActivity. That activity must
        // be an AppCompatActivity, or the cast throws.
        LoginDialogFragment.newInstance().showDialog(((AppCompatActivity) ActivityStackManager.currentActivity()).getSupportFragmentManager(), "login");
    }


    private void getLoginToken(int timeOut) {
        AppCompatActivity activity = baseActivity.get();
        LogUtils.e(TAG, "getLoginToken: " + activity);
        if (activity != null) {
            // A new DialogPortConfig is built and configured on every request. It is released
            // after a token with code "600000" arrives, or after a failure.
            mUIConfig = new DialogPortConfig(activity, mPhoneNumberAuthHelper);
            mUIConfig.configAuthPage();
            mTokenResultListener = new TokenResultListener() {
                @Override
                public void onTokenSuccess(String ret) {
                    hideLoadingDialog();
                    try {
                        TokenRet tokenRet = JsonSerializerHelper.deserialize(ret, TokenRet.class);
                        LogUtils.e(TAG, "onTokenSuccess: " + tokenRet);
                        // Code "600001" is only logged. Code "600000" carries the token, which is
                        // forwarded before the page config is released; any other success code is
                        // ignored.
                        if ("600001".equals(tokenRet.getCode())) {
                            LogUtils.i(TAG, "唤起授权页成功：" + ret);
                        }
                        if ("600000".equals(tokenRet.getCode())) {
                            LogUtils.i(TAG, "获取token成功：" + tokenRet.getCode());
                            token = tokenRet.getToken();
                            getResultWithToken(token);
                            mUIConfig.release();
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, "onTokenSuccess:---> " + e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTokenFailed(String ret) {
                    LogUtils.e(TAG, "获取token失败：" + ret);
                    hideLoadingDialog();
                    try {
                        TokenRet tokenRet = JsonSerializerHelper.deserialize(ret, TokenRet.class);
                        // Every failure code except "700000" opens the normal login dialog; with
                        // "700000" the auth page only closes. If the result cannot be parsed, no
                        // dialog opens, but the page still quits and the config is released.
                        if (!"700000".equals(tokenRet.getCode())) {
                            doNormalLogin();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "onTokenFailed: " + e.toString());
                    }
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
            };

            // The listener is set before the request starts, so the result reaches it. The
            // progress dialog appears after the call, and either callback hides it.
            mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
            mPhoneNumberAuthHelper.getLoginToken(activity, timeOut);
            LogUtils.e(TAG, "getLoginToken: ");
            showLoadingDialog("正在唤起授权页");
        }
    }

    /**
     * Always returns "". On failure it quits the auth page, then posts the normal dialog and the
     * toast to the UI thread, because this runs on an ExecutorManager task.
     */
    private String tryOneKeyLogin(String token) {
        try {
            doOneKeyLogin(token);
        } catch (Exception e) {
            e.printStackTrace();
            if (mPhoneNumberAuthHelper != null) {
                mPhoneNumberAuthHelper.quitLoginPage();
            }
            AppCompatActivity activity = baseActivity.get();
            if (activity != null) {

                activity.runOnUiThread(() -> {
                    doNormalLogin();
                    ToastUtils.showToast("一键登录功能异常，请您使用手机号验证码登录");
                });
            }
        }
        return "";
    }

    private void doOneKeyLogin(String token) {
        LogUtils.e(TAG, "doOneKeyLogin");
        // The presenter is null when baseActivity holds no activity. In that case the token is
        // dropped without any message.
        if (getPresenter() != null) {
            getPresenter().oneKeyPhoneLogin(token);
        }
    }

    private void getResultWithToken(String token) {
        // Runs the presenter call on an ExecutorManager task. When tryOneKeyLogin returns, that
        // same task closes the auth page, whether or not the call succeeded.
        ExecutorManager.run(() -> {
            tryOneKeyLogin(token);
            mPhoneNumberAuthHelper.quitLoginPage();
        });
    }

    /**
     * Creates one LoginPresenter on first use and keeps it. Returns null while no activity is
     * held, even if a presenter already exists.
     */
    private LoginPresenter getPresenter() {
        if (baseActivity.get() == null) return null;
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter();
        }
        return loginPresenter;
    }

    private void showLoadingDialog(String message) {
        AppCompatActivity activity = baseActivity.get();
        if (activity != null) {
            // Each call builds a new dialog and overwrites mProgressDialog, so hideLoadingDialog
            // dismisses only the most recent one.
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(message);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    private void hideLoadingDialog() {
        // Does nothing if no dialog was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    //预取号
    private void accelerateLoginPage(int timeOut) {
        // Both outcomes are only logged; the pre-fetch result does not change sdkAvailable or any
        // other field.
        mPhoneNumberAuthHelper.accelerateLoginPage(timeOut, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                LogUtils.e(TAG, "预取号成功: " + vendor);
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                LogUtils.e(TAG, "预取号失败：, " + ret);
            }
        });
    }


    /**
     * Handles the outcome of third-party authorization through UMShareAPI. Each callback starts by
     * hiding the progress dialog.
     */
    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            hideLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            hideLoadingDialog();
            Map<String, String> params = new HashMap<>();
            try {
                // The request keys depend on the platform. QQ and SINA add profile fields, while
                // WEIXIN sends only the token and two ids. For QQ an empty nickname is stored as
                // "".
                if (platform == SHARE_MEDIA.QQ) {
                    params.put("access_token", data.get("access_token"));
                    params.put("openid", data.get("openid"));
                    params.put("nickname", TextUtils.isEmpty(data.get("nickname")) ? "" : data.get("nickname"));
                    params.put("figureurl_qq_2", data.get("profile_image_url"));
                    params.put("gender", data.get("gender"));

                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    params.put("access_token", data.get("access_token"));
                    params.put("union_id", data.get("unionid"));
                    params.put("open_id", data.get("openid"));

                } else if (platform == SHARE_MEDIA.SINA) {
                    params.put("access_token", data.get("access_token"));
                    params.put("weibo_uid", data.get("uid"));
                    params.put("screen_name", data.get("screen_name"));
                    params.put("location", data.get("location"));
                    params.put("description", data.get("description"));
                    params.put("profile_image_url", data.get("profile_image_url"));
                    // Only "1" maps to "m"; any other value, null included, becomes "f".
                    params.put("gender", "1".equals(data.get("gender")) ? "m" : "f");
                }
                getPresenter();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("aaa", "onComplete() returned: " + e.getMessage());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoadingDialog();
            LogUtils.e(TAG, "onError: " + t.getMessage());
            AppCompatActivity activity = baseActivity.get();
            if (activity != null) {
                // Posts the error message as a toast on the UI thread. It is skipped when no
                // activity is held.
                activity.runOnUiThread(() -> ToastUtils.showToast(t.getMessage()));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoadingDialog();
        }
    };


}
