/*
 * Shows the logged-in user's name, ID, avatar and balance, and routes taps on its menu entries to
 * other screens. User data comes from MinePresenter: the fragment calls getUserInfo when logged
 * in, on every onResume and on RxBus events 1 and 14, and the presenter answers through
 * onUserInfoSuccess. RxBus event 9 marks the user logged out in LoginManager and resets the header
 * to placeholders. Taps go to one of two handlers: onViewClick for entries that need no login, and
 * onViewClickedInterceptorLogin, which starts one-click login instead of navigating when
 * LoginManager reports no login.
 */
package com.zalbera.reader.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.MinePresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.OneKeyLoginUtils;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.utils.TypefaceUtils;
import com.zalbera.reader.view.activity.AboutActivity;
import com.zalbera.reader.view.activity.AutoSubscribeManageActivity;
import com.zalbera.reader.view.activity.ChargeActivity;
import com.zalbera.reader.view.activity.CostHistoryRecordActivity;
import com.zalbera.reader.view.activity.HistroyRecordActivity;
import com.zalbera.reader.view.activity.ReadHistroyRecordActivity;
import com.zalbera.reader.view.activity.SettingActivity;
import com.zalbera.reader.view.activity.SignActivity;
import com.zalbera.reader.view.base.BaseMvpFragment;
import com.zalbera.reader.view.contract.MineView;
import com.zalbera.reader.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class MineFragment extends BaseMvpFragment<MineView, MinePresenter> implements MineView {
    /**
     * Filled in by MineFragment_ViewBinding when the view is created; use them only while the view
     * exists.
     */
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_user_id)
    TextView mUserIdTv;
    @BindView(R.id.iv_user_head)
    CircleImageView mUserHeadIv;
    @BindView(R.id.tv_balance_value)
    TextView mBanlanceValueTv;
    /**
     * Although typed as a TextView field, this id is also a click target handled by onViewClick.
     */
    @BindView(R.id.cl_connect_customer_service_hint)
    TextView connectCustomerServiceHintTv;

    /**
     * Builds a new presenter on each call; the rest of the fragment goes through getPresenter().
     */
    @NonNull
    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View v) {
        StatusBarUtil.setStatusBar(getActivity(), statusBar, R.color.white_bg_F5F5F5);
        TypefaceUtils.setTypeface(mBanlanceValueTv, "fonts/DIN-Bold.otf");
        // Fills the template with the same contact string that copyToClipboard copies, so the text
        // shown and the text copied stay identical.
        connectCustomerServiceHintTv.setText(String.format(Locale.getDefault(),
                getString(R.string.strings_connect_services_click_to_copy), getString(R.string.strings_connect_services_wx)));
    }

    @Override
    protected void initData() {
        // Event 9 runs the logout reset; its Disposable is registered with addDisposable below,
        // together with the other two.
        Disposable logoutDisposable = RxBus.getInstance().toObservable(9)
                .subscribe(o -> loginOut());

        // Events 14 and 1 both refetch user info, but only when LoginManager reports a login, so
        // an event arriving while logged out changes nothing.
        Disposable signedDisposable = RxBus.getInstance().toObservable(14)
                .subscribe(o -> {
                        if (LoginManager.sharedInstance().isLogin()) {
                            getPresenter().getUserInfo();
                        }
                });

        Disposable loginDisposable = RxBus.getInstance().toObservable(1).subscribe(o -> {
            if (LoginManager.sharedInstance().isLogin()) {
                getPresenter().getUserInfo();
            }
        });


        addDisposable(logoutDisposable);
        addDisposable(loginDisposable);
        addDisposable(signedDisposable);
    }

    /**
     * Writes the shared login flag first, then resets every header view; the balance becomes a
     * bare "0" without the suffix that onUserInfoSuccess appends.
     */
    private void loginOut() {
        LoginManager.sharedInstance().setLogin(false);
        mNameTv.setText(getString(R.string.string_login_label));
        mUserIdTv.setText(getString(R.string.string_login_hint));
        mUserHeadIv.setImageResource(R.mipmap.img_avatar_default);
        mBanlanceValueTv.setText("0");
    }

    /**
     * Neither entry checks login, so both open even for a logged-out user.
     */
    @OnClick({R.id.cl_connect_customer_service_hint,R.id.cl_setting})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cl_setting:
                ActivityNavigator.navigateTo(SettingActivity.class);
                break;
            case R.id.cl_connect_customer_service_hint:
                copyToClipboard(getString(R.string.strings_connect_services_wx));
                break;
        }
    }


    /**
     * Every id here needs a logged-in user; the shared check runs before the switch picks a
     * destination.
     */
    @OnClick({R.id.cl_user, R.id.task_center_hint, R.id.btn_charge, R.id.cl_about,R.id.cl_charge_histroy, R.id.cl_auto_subscribe_manage,
            R.id.btn_sign, R.id.cl_cost_histroy,R.id.cl_read_history})
    public void onViewClickedInterceptorLogin(View view) {
        LogUtils.e("aaa","onViewClickedInterceptorLogin:----> "+view.getId());

        LogUtils.e("aaa","onViewClickedInterceptorLogin:----> "+(!LoginManager.sharedInstance().isLogin()));

        // When not logged in, starts one-click login and returns without navigating, so the user
        // must tap again after logging in.
        if (!LoginManager.sharedInstance().isLogin()) {
            LogUtils.e("aaa","onViewClickedInterceptorLogin:----> "+(!LoginManager.sharedInstance().isLogin()));
            OneKeyLoginUtils.getInstance().oneClickLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.btn_sign:
            case R.id.task_center_hint:
                if (!LoginManager.sharedInstance().isLogin()) {
                    OneKeyLoginUtils.getInstance().oneClickLogin();
                    return;
                }
                // Both the sign button and the task-center hint open SignActivity.
                Intent intent = new Intent(getActivity(), SignActivity.class);
                ActivityNavigator.navigateTo(intent);
                break;
            case R.id.btn_charge:
                ActivityNavigator.navigateTo(ChargeActivity.class);
                break;
            case R.id.cl_read_history:
                ActivityNavigator.navigateTo(ReadHistroyRecordActivity.class);
                break;
            case R.id.cl_charge_histroy:
                // Charge history and cost history each pass a fixed string under the "title" key
                // with their Intent.
                Intent chargeHistoryIntent = new Intent(getActivity(), HistroyRecordActivity.class);
                chargeHistoryIntent.putExtra("title", "充值记录");
                ActivityNavigator.navigateTo(chargeHistoryIntent);
                break;
            case R.id.cl_about:
                ActivityNavigator.navigateTo(AboutActivity.class);
                break;
            case R.id.cl_cost_histroy:
                Intent costHistoryIntent = new Intent(getActivity(), CostHistoryRecordActivity.class);
                costHistoryIntent.putExtra("title", "消费记录");
                ActivityNavigator.navigateTo(costHistoryIntent);
                break;

            case R.id.cl_auto_subscribe_manage:
                ActivityNavigator.navigateTo(AutoSubscribeManageActivity.class);
                break;
        }
    }

    /**
     * Does nothing, and shows no toast, when the fragment has no Context. Otherwise it replaces
     * the clipboard's primary clip with values as plain text under the label "Label".
     */
    public void copyToClipboard(String values) {
        if (getContext() != null) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", values);
            clipboardManager.setPrimaryClip(mClipData);
            ToastUtils.showToast("复制成功");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so values changed while another screen was on top appear when
        // this one returns.
        if (LoginManager.sharedInstance().isLogin()) {
            getPresenter().getUserInfo();
        }
    }

    @Override
    public void onUserInfoSuccess(UserBean userBean) {
        // A null result leaves whatever the header currently shows.
        if (userBean == null) {
            return;
        }
        mNameTv.setText(userBean.getUser_name());
        // For example, user id 123 with amount 50 displays "ID：123" and "50书币"; %s accepts any
        // type returned by the getters.
        mUserIdTv.setText(String.format(Locale.getDefault(), "ID：%s", userBean.getUser_id()));
        mBanlanceValueTv.setText(String.format(Locale.getDefault(), "%s书币", userBean.getMy_amount()));
        // Glide is given the hosting activity, so the load is skipped when the fragment is
        // detached.
        if (getActivity() != null) {
            Glide.with(getActivity()).load(userBean.getUser_avatar()).into(mUserHeadIv);
        }
    }
}
