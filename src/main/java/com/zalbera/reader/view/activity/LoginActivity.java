/*
 * Signs the user in with a third-party account through the Umeng share SDK. Tapping one of three
 * login rows shows the loading view and asks UMShareAPI for that platform's user info.
 * mAuthListener then turns the returned map into request params for LoginPresenter.login, and the
 * presenter answers through onLoginSuccess or onLoginFailure. initData must run before any tap
 * because it sets mShareAPI, and onActivityResult has to pass results on to the SDK so the
 * listener fires. The screen also shows the agreement text with a clickable span that opens a web
 * page.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.config.Constant;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.LoginPresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.PhoneStateInfoUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.base.BaseMvpActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.contract.LoginView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.tv_protocol)
    TextView mProtocolTv;
    /**友盟第三方登录模块*/
    private UMShareAPI mShareAPI;
    @BindView(R.id.progress_bar)
    View mLoadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getPageName() {
        return "登录";
    }

    @Override
    protected void initContentView() {
        // The whole text is painted grey first, then characters 12 up to 18 (six characters) get
        // the main tab color, an underline and a click target. These offsets are fixed, so they
        // must still cover the agreement name if the string resource changes, and a string shorter
        // than 18 characters makes setSpan throw.
        SpannableString spannableString=new SpannableString(getString(R.string.string_login_protocol));
        ForegroundColorSpan normalColor=new ForegroundColorSpan(ContextCompat.getColor(this,R.color.gray_thirdry));
        ForegroundColorSpan specialColor=new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_main_tab_text_select));
        spannableString.setSpan(normalColor,0,spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(specialColor,12,18,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the span opens EasyWebviewActivity with the agreement address in the "url"
        // extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent=new Intent(LoginActivity.this, EasyWebviewActivity.class);
                intent.putExtra("url","https://reader.example/api//user/agreement");
                ActivityNavigator.navigateTo(intent);

            }

            // The base ClickableSpan drawing is not called, so only the underline is applied and
            // the link color does not override specialColor.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        },12,18,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes touches on the TextView to the ClickableSpan; without
        // it the span is drawn but never clicks.
        mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocolTv.setText(spannableString);
    }

    @Override
    protected void initData() {
        // mShareAPI must be set here before any login row is tapped, since onViewClicked and
        // onDestroy both use it.
        mShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to authorize with the platform before it fetches user info.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar
                .Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> {ActivityNavigator.finish();})
                .setTitle("登录")
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform's login screen returns here, and passing the result to the SDK is what lets
        // it deliver the outcome to mAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK instance; the null check covers the case where initData never ran.
        if(mShareAPI!=null)
            mShareAPI.release();
    }

    @Override
    public void onLoginFailure(String message) {
        // The presenter's message is shown as is, and hiding the loading view lets the user try
        // again.
        ToastUtils.showToast(message);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoginSuccess(){

        // Marks the user as logged in and closes this screen, then posts RxBus events with codes 1
        // and 3 for subscribers elsewhere.
        ToastUtils.showToast(getString(R.string.toast_login_success));
        LoginManager.sharedInstance().setLogin(true);
        mLoadingView.setVisibility(View.GONE);
        ActivityNavigator.finish();
        RxBus.getInstance().post(new RxEvent(1));
        RxBus.getInstance().post(new RxEvent(3));
    }

    /**
     * 一键登录授权回调
     */
    private UMAuthListener mAuthListener=new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.d("login", "SHARE_MEDIA " + share_media.name());
            //开始授权
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Logs only the key names of the returned map, not its values.
            LogUtils.d("login", "onComplete " + (map != null ? map.keySet() : null));
            // 存入参数
            Map<String, String> params = new HashMap<>();
            // Any exception while building params, such as a null map or a missing uid, is printed
            // and login is not called.
            try {
                if (share_media == SHARE_MEDIA.QQ) {
                    params.put("access_token", map.get("access_token"));
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    params.put("access_token", map.get("access_token"));
                    params.put("union_id", map.get("unionid"));
                    params.put("open_id", map.get("openid"));
                    params.put("app_id", Constant.WXAPPID);
                    String imei = PhoneStateInfoUtils.getIMEI(LoginActivity.this);
                    String androidId = PhoneStateInfoUtils.getAndroidID(LoginActivity.this);
                    String oaid = PhoneStateInfoUtils.getOAID(LoginActivity.this);
                    params.put("imei", imei);
                    params.put("androidid", androidId);
                    params.put("oaid", oaid);
                    params.put("advertiser",  ConfigureManager.getInstance().getAdvertiser());
                } else if (share_media == SHARE_MEDIA.SINA) {
                    params.put("access_token", map.get("access_token"));
                    params.put("weibo_uid", map.get("uid").toString());
                }
                // The result comes back through onLoginSuccess or onLoginFailure.
                getPresenter().login(share_media, params);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.d("login", "Throwable " + throwable.getMessage());
            // The SDK's error text is shown to the user directly.
            ToastUtils.showToast(throwable.getMessage());
            //授权失败
            if (mLoadingView != null)
                mLoadingView.setVisibility(View.GONE);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.d("login", "onCancel ");
            //授权取消
            if (mLoadingView != null)
                mLoadingView.setVisibility(View.GONE);
        }
    };

    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @OnClick({R.id.ll_qq_login,R.id.ll_weichat_login,R.id.ll_weibo_login})
    public void onViewClicked(View view) {
        // The loading view goes up before the SDK call. onError and onCancel below, or the
        // presenter's callbacks, take it down again.
        mLoadingView.setVisibility(View.VISIBLE);
        // Each row maps to one SHARE_MEDIA value, and all three share mAuthListener.
        switch (view.getId()){
            case R.id.ll_qq_login:
                //QQ登录
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, mAuthListener);
                break;
            case R.id.ll_weichat_login:
                //WeiChat登录
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mAuthListener);
                break;
            case R.id.ll_weibo_login:
                //微博登录
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, mAuthListener);
                break;
            default:
                break;
        }
    }




}
