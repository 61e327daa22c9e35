/*
 * Handles sign-in by SMS code, by third-party account and by one-key phone token, and also sends
 * SMS codes. Each flow calls LoginModel, stores the returned token through LoginManager and then
 * reports success. Third-party login reports only to the view. One-key login runs only this
 * presenter's own onLoginSuccess or onLoginFailure. Code login runs onLoginSuccess and then the
 * view's callback. onLoginSuccess marks the user as logged in and posts RxEvent codes 1 and 3 on
 * RxBus for subscribers elsewhere.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.R;
import com.zalbera.reader.model.LoginModel;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.utils.UIUtils;
import com.zalbera.reader.view.contract.LoginView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录业务层
 */

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Server method paths passed to LoginModel.login, chosen by platform in login.
     */
    private static final String WEICHAT_METHOD = "wechat/app_login";
    private static final String WEIBO_METHOD = "weibo/app_login";
    private static final String QQ_METHOD = "qq/app_login";
    private LoginModel mLoginModel = new LoginModel();

    /**
     * 获取验证码
     */
    public void getVerifyCode(String phoneNum) {
        // Only a toast reports the result; the view is not told.
        addDisposable(mLoginModel.sendSms(phoneNum).subscribe(bean -> {
            ToastUtils.showToast("验证码发送成功");
        }, e -> ToastUtils.showToast("验证码发送失败")));
    }

    /**
     * 第三方登录
     */
    public void login(SHARE_MEDIA platform, Map<String, String> data) {
        // QQ, WEIXIN and SINA each map to one path; any other platform leaves method null, and it
        // is passed to the model unchanged.
        String method = platform == SHARE_MEDIA.QQ ? QQ_METHOD
                : platform == SHARE_MEDIA.WEIXIN ? WEICHAT_METHOD
                : platform == SHARE_MEDIA.SINA ? WEIBO_METHOD : null;
        addDisposable(mLoginModel.login(method, data)
                .subscribe(loginData -> {
                            // The user token is stored as the one access token; no refresh token is
                            // kept. Success is reported to the view even when the response is not a Map.
                            if (loginData instanceof Map) {
                                // This flow reads the token from "user_token", while the other two
                                // login flows read "access_token".
                                String accessToken = ((Map<String,String>) loginData).get("user_token");
                                String refreshToken = ((Map<String,String>) loginData).get("refresh_token");
                                LoginManager.sharedInstance().updateToken(accessToken);
                            }
                            withView(LoginView::onLoginSuccess);
                        },
                        error -> {
                            // The error's message is handed to the view, which decides how to show
                            // it.
                            withView(view -> view.onLoginFailure(error.getMessage()));
                        })
        );
    }

    /**
     * 登录失败回调
     */
    public void onLoginFailure(String message) {
        // Called by oneKeyPhoneLogin and verifyCodeLogin on error; it only shows the message as a
        // toast.
        ToastUtils.showToast(message);
    }

    /**
     * 登录成功回调
     */
    public void onLoginSuccess() {
        ToastUtils.showToast(UIUtils.getString(R.string.toast_login_success));
        // The login flag is set before the events go out.
        LoginManager.sharedInstance().setLogin(true);
        RxBus.getInstance().post(new RxEvent(1));
        RxBus.getInstance().post(new RxEvent(3));
    }

    /**
     * 一键登录
     */
    public void oneKeyPhoneLogin(String token) {
        addDisposable(mLoginModel.quickLogin(token)
                .subscribe(loginData -> {
                            if (loginData instanceof Map) {
                                String accessToken = ((Map<String,String>) loginData).get("access_token");
                                LoginManager.sharedInstance().updateToken(accessToken);
                            }
                            // Success runs even when the response is not a Map, and then the
                            // stored token is left unchanged.
                            onLoginSuccess();
                        },
                        error -> onLoginFailure(error.getMessage()))
        );
    }

    /**
     * 手机验证码登录
     */
    @SuppressWarnings("unchecked")
    public void verifyCodeLogin(String phoneNum, String verifyCode) {
        // Uses the two-argument LoginModel.login with phone number and code, not the method-path
        // call that login makes.
        addDisposable(mLoginModel.login(phoneNum, verifyCode)
                .subscribe(loginData -> {
                            if (loginData instanceof Map) {
                                String accessToken = ((Map<String,String>) loginData).get("access_token");
                                LoginManager.sharedInstance().updateToken(accessToken);
                            }
                            onLoginSuccess();

                            // Runs after onLoginSuccess, so the toast, the login flag and the
                            // events all come before the view's callback.
                            withView(LoginView::onLoginSuccess);//进行登陆回调
                        },
                        error -> onLoginFailure(error.getMessage()))
        );
    }
}
