/*
 * Runs the launch screen. On first entry it shows a privacy dialog; after the user agrees, or
 * straight away on later entries, it checks permissions and plays the launch animation. When the
 * animation ends, it either fetches a splash ad into the ad container or goes straight to
 * MainActivity and pops itself off the activity stack. The presenter fills mSplashPosID through
 * showSplashAd and answers getShowAd, and the animation callback reads both. The canJump flag,
 * shared by onPause, onResume and next, holds back the jump to MainActivity until the activity is
 * in the foreground.
 */
package com.zalbera.reader.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zalbera.reader.R;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.presenter.LaunchPresenter;
import com.zalbera.reader.utils.CheckPermissionUtils;
import com.zalbera.reader.utils.DeviceUtils;
import com.zalbera.reader.view.base.BaseMvpActivity;
import com.zalbera.reader.view.component.animator.ILaunch;
import com.zalbera.reader.view.component.animator.LaunchContext;
import com.zalbera.reader.view.component.animator.impl.LaunchAnimator;
import com.zalbera.reader.view.contract.LaunchView;
import com.zalbera.reader.view.dialog.PermissionDialogFragment;
import com.zalbera.reader.view.dialog.PrivacyDialogFragment;
import com.zalbera.reader.view.dialog.PrivacyDialogFragmentConfirm;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class LaunchActivity extends BaseMvpActivity<LaunchView, LaunchPresenter> implements LaunchView, SplashADListener {

    @BindView(R.id.rl_launch_bg)
    View mDefaultLaunchView;
    @BindView(R.id.app_logo)
    ImageView mLogoView;
    @BindView(R.id.ad_container)
    ViewGroup mAdContainerView;
    @BindView(R.id.skip_view)
    TextView mSkipView;
    private String mSplashPosID;
    private Handler mHandler;
    private PermissionDialogFragment mPermissionDialog;

    /**
     * False while paused; next() only jumps when the flag is true and otherwise just sets it, so a
     * dismissal that happens while paused is finished by onResume.
     */
    public boolean canJump = false;
    private SplashAD splashAD;
    /**
     * Set when the ad request starts; onNoAD measures the elapsed time from it.
     */
    private long fetchSplashADTime = 0;
    /**
     * Minimum time in milliseconds the splash stays on screen when no ad is served.
     */
    private int minSplashTimeWhenNoAD = 2000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initContentView() {
        // Bound to the main looper, so the delayed runnable in onNoAD starts MainActivity on the
        // UI thread.
        mHandler = new Handler(getMainLooper());
        // Both "agree" buttons lead to checkPermission. Disagreeing in the confirmation dialog
        // does nothing, so the launch goes no further until the user agrees.
        if (ConfigureManager.getInstance().isFirstEnterApp()) {
            PrivacyDialogFragment privacyDialog = new PrivacyDialogFragment();
            privacyDialog.setOnPrivacyDialogFragmentClickListener(new PrivacyDialogFragment.OnPrivacyDialogFragmentClickListener() {
                @Override
                public void onPrivacyDialogFragmentAgreeClick() {
                    checkPermission();
                }

                @Override
                public void onPrivacyDialogFragmentDisAgreeClick() {
                    PrivacyDialogFragmentConfirm privacyDialogFragmentConfirm = new PrivacyDialogFragmentConfirm();
                    privacyDialogFragmentConfirm.setOnPrivacyDialogFragmentConfirmClickListener(new PrivacyDialogFragmentConfirm.OnPrivacyDialogFragmentConfirmClickListener() {
                        @Override
                        public void onPrivacyDialogFragmentConfirmAgreeClick() {
                            checkPermission();
                        }

                        @Override
                        public void onPrivacyDialogFragmentConfirmDisAgreeClick() {

                        }
                    });
                    privacyDialogFragmentConfirm.show(getSupportFragmentManager(),"PRIVACY_CONFIRM");
                }
            });
            privacyDialog.show(getSupportFragmentManager(), "PRIVACY");
        } else {
            checkPermission();
        }
    }

    @Override
    protected void initData() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    private void checkPermission() {
        // Below Android 6.0 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            launchDefault();
        } else {
            long permissionDialogTime = ConfigureManager.getInstance().getShowPermissionDialogTime();
            long now = System.currentTimeMillis();

            // Ask for permissions at most once a week
            if (now - permissionDialogTime >= 7 * 24 * 60 * 60 * 1000) {
                // The time is saved before the check, so even a denied request is not repeated for
                // 604,800,000 ms (7 days); that product still fits in an int.
                ConfigureManager.getInstance().setShowPermissionDialogTime(now);
                if (CheckPermissionUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE) && CheckPermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    launchDefault();
                } else {
                    // The answer arrives in onRequestPermissionsResult, which goes on with
                    // launchDefault.
                    CheckPermissionUtils.checkReadWritePermission(this);
                }
            } else {
                launchDefault();
            }
        }
    }

    private void launchDefault() {
        // Both requests are sent before the animation starts, so their results can arrive while it
        // plays and be read in the callback.
        getPresenter().getSplashAd();
        getPresenter().isShowConnotation();
        LaunchContext launchContext = new LaunchContext(new LaunchAnimator(), mDefaultLaunchView);
        launchContext.launch(new ILaunch.Callback() {
            @Override
            public void call() {
                // Without an ad, the launch intent's extras are copied into the MainActivity
                // intent so anything passed to the launcher reaches the main screen.
                if (getPresenter().getShowAd() && mAdContainerView != null) {
                    mAdContainerView.setVisibility(View.VISIBLE);
                    fetchSplashAD(LaunchActivity.this, mAdContainerView, mSkipView, "YOUR_GDT_APP_ID", mSplashPosID, LaunchActivity.this, 0);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    if (getIntent().getExtras() != null)
                        intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                    ActivityStackManager.popActivity(LaunchActivity.this);
                }
            }
        });
    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The time is taken just before SplashAD is created; the result comes back through this
        // activity's SplashADListener methods.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    private void showWarnDialog() {
        // Lists both permissions by default. If phone state is granted, only the storage lines
        // stay; if storage is granted, only the phone-state line stays, and that last check wins
        // when both are granted.
        String permissionWarnStr = DeviceUtils.getAppName(this) + "需要以下权限才能正常使用\n" +
                "· 读取手机状态和身份\n" + "· 修改或删除您的SD卡中的内容\n" + "· 读取您的SD卡中的内容";
        if (CheckPermissionUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            permissionWarnStr = DeviceUtils.getAppName(this) + "需要以下权限才能正常使用\n" +
                    "· 修改或删除您的SD卡中的内容\n" + "· 读取您的SD卡中的内容";
        }
        if (CheckPermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionWarnStr = DeviceUtils.getAppName(this) + "需要以下权限才能正常使用\n" + "· 读取手机状态和身份";
        }

        mPermissionDialog = PermissionDialogFragment.newInstance("", permissionWarnStr);
        mPermissionDialog.showDialog(getSupportFragmentManager(), "message");
        mPermissionDialog.setOnBtnClickListener(new PermissionDialogFragment.OnBtnClickListener() {
            @Override
            public void onOkClick() {
                try {
                    mPermissionDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // Request code 100 is the one onActivityResult checks for on return from the
                    // settings screen.
                    startActivityForResult(intent, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @NonNull
    @Override
    public LaunchPresenter createPresenter() {
        return new LaunchPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from app settings goes on with the launch whether or not the permissions
        // were granted.
        if (requestCode == 100) {
            if (CheckPermissionUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE) && CheckPermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                launchDefault();
            } else {
                launchDefault();
            }
        }
    }

    @Override
    public void onADPresent() {
        // Once the ad is on screen, the logo stays visible and the default launch background is
        // hidden.
        mLogoView.setVisibility(View.VISIBLE);
        mDefaultLaunchView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        mSkipView.setVisibility(View.VISIBLE);
        // Seconds are truncated and then raised by one, e.g. 4300 ms gives 4 + 1 = 5.
        mSkipView.setText(getString(R.string.string_click_to_skip, millisUntilFinished / 1000 + 1));
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is consumed, back included, so the launch screen cannot be left with a
        // key.
        return true;
    }

    @Override
    public void onNoAD(AdError adError) {
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//为防止加载广告失败后立刻跳离开，让开屏最少展示设定的时间
        // For example, no ad after 500 ms waits another 1500 ms, while no ad after 2500 ms gives a
        // delay of 0 and leaves at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                ActivityStackManager.popActivity(LaunchActivity.this);
            }
        }, shouldDelayMills);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Trace: when an ad click leaves the screen, this sets false; the dismissal then only sets
        // canJump in next(), and onResume makes the jump.
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is still false, so nothing jumps and it is simply set to
        // true.
        if (this.canJump) {
            this.next();
        }
        this.canJump = true;
    }

    @Override
    protected String getPageName() {
        return "启动页";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any non-empty result, granted or denied, continues the launch.
        if (requestCode == CheckPermissionUtils.REQUEST_CODE_READ_WRITE) {
            if (grantResults.length > 0) {
                launchDefault();
            }
        }
    }

    @Override
    public void showSplashAd(String posID) {
        // Kept for fetchSplashAD, which the animation callback calls later.
        mSplashPosID = posID;
    }

    private void next() {
        if (this.canJump) {
            this.startActivity(new Intent(this, MainActivity.class));
            ActivityStackManager.popActivity(LaunchActivity.this);
        } else {
            this.canJump = true;
        }
    }

}
