/*
 * Settings screen that shows and edits reader preferences and links to other screens. The
 * volume-key page-turn checkbox and the night-mode switch read their state from ReadSettingManager
 * and write it back on change, with night mode also posting bus event 6. Rows open contact, about,
 * network-check and account screens, open the app's store page, or ask the presenter to log out,
 * whose success re-evaluates the switch-account row. The screen also closes itself whenever event
 * 9 arrives on the bus.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.SettingPresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.DeviceUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.base.BaseMvpActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.contract.SettingView;
import com.zalbera.reader.widget.SwitchButton;

import org.jetbrains.annotations.NotNull;

public class SettingActivity extends BaseMvpActivity<SettingView, SettingPresenter> implements SettingView {

    @BindView(R.id.cb_keyturn)
    CheckBox mCbKeyturn;
    @BindView(R.id.rl_switch_account)
    RelativeLayout mSwitchAccountView;
    @BindView(R.id.switch_nightmode)
    SwitchButton mNightModeSwitchBtn;
    @BindView(R.id.rl_account)
    RelativeLayout rl_account;

    /**
     * Assigned in initData and read by the checkbox listener at each toggle.
     */
    private AudioManager mAudioManager;

    @Override
    protected void initViews() {
        new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle(getString(R.string.string_setting))
                .show();
    }

    @Override
    protected void initContentView() {
        // Only makes the account row visible when logged in; it is never hidden here, so a
        // logged-out user sees the visibility the layout declares.
        if (LoginManager.sharedInstance().isLogin()) {
            rl_account.setVisibility(View.VISIBLE);
        }
        mCbKeyturn.setChecked(ReadSettingManager.getInstance().isVolumeTurnPage());
        mCbKeyturn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ReadSettingManager.getInstance().setVolumeTurnPage(isChecked);
            // Checking calls the vibrate helper and unchecking the ring-and-vibrate helper, both
            // with the audio manager obtained in initData.
            if (isChecked) {
                DeviceUtils.vibrate(mAudioManager);
            } else {
                DeviceUtils.ringAndVibrate(mAudioManager);
            }
        });
        mNightModeSwitchBtn.setOpened(ReadSettingManager.getInstance().isNightMode());
        mNightModeSwitchBtn.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchButton button) {
                ReadSettingManager.getInstance().setNightMode(false);
                RxBus.getInstance().post(new RxEvent(6));
                // The switch is set to its new state only after the preference is saved and event
                // 6 is posted.
                button.toggleSwitch(false);
            }

            @Override
            public void toggleToOn(SwitchButton button) {
                ReadSettingManager.getInstance().setNightMode(true);
                RxBus.getInstance().post(new RxEvent(6));
                button.toggleSwitch(true);
            }
        });
    }

    @NotNull
    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initData() {
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Switch-account row visibility follows login state at start; onLogoutSuccess recomputes
        // it the same way.
        mSwitchAccountView.setVisibility(LoginManager.sharedInstance().isLogin() ? View.VISIBLE : View.GONE);
        // Any event with code 9 on the bus closes this screen until it is destroyed.
        addDisposable(RxBus.getInstance().toObservable(9)
                .subscribe(rxEvent -> finish()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getPageName() {
        return "设置";
    }

    @OnClick({R.id.rl_switch_account, R.id.rl_check_net, R.id.rl_add_like, R.id.rl_connect, R.id.rl_about, R.id.rl_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_connect:
                ActivityNavigator.navigateTo(ContactUsActivity.class);
            break;
            case R.id.rl_about:
                ActivityNavigator.navigateTo(AboutActivity.class);
            break;
            case R.id.rl_add_like:
                goToMarket();
            break;
            case R.id.rl_check_net:
                ActivityNavigator.navigateTo(CheckNetworkActivity.class);
            break;
            case R.id.rl_switch_account:
                // Logging out is left to the presenter; the view updates in onLogoutSuccess.
                getPresenter().logout();
            break;
            // Of the six bound ids only rl_account has no case, so it lands in this default and
            // opens account management.
            default:
                ActivityNavigator.navigateTo(AccountManageActivity.class);
                break;
        }
    }

    private void goToMarket() {
        try {
            String packageName = getPackageName();
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Asks a store app for this app's own details page by package name; if starting it
            // throws, for instance when no app handles market links, a toast is shown instead.
            goToMarket.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(goToMarket);
        } catch (Exception e) {
            ToastUtils.showToast("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    @Override
    public void onLogoutSuccess() {
        // Re-reads login state rather than assuming logged out, so the row stays visible if the
        // manager still reports a user.
        mSwitchAccountView.setVisibility(LoginManager.sharedInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLogoutFailed() {

    }
}
