/*
 * Daily check-in screen showing a seven-column grid of reward days, the consecutive-day count and
 * the user's coin balance. On start it asks the presenter for check-in status; the reply disables
 * the button if the user already checked in today and marks every day up to the count as signed.
 * Tapping the button sends logged-out users to login, otherwise asks the presenter to check in.
 * Success updates the label and grid, posts bus event 14 and requests user info, whose arrival
 * redraws the balance from the user cached in LoginManager.
 */
package com.zalbera.reader.view.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.SignBean;
import com.zalbera.reader.model.bean.SignCoinInfoBean;
import com.zalbera.reader.model.bean.SignResultBean;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.SignPresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.view.adapter.SignInfoAdapter;
import com.zalbera.reader.view.base.BaseMvpActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.contract.SignView;

import java.util.List;
import java.util.Locale;

public class SignActivity extends BaseMvpActivity<SignView, SignPresenter> implements SignView {

    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.rv_sign)
    RecyclerView rvSign;
    @BindView(R.id.tv_book_coin)
    TextView mTvBookCoin;
    @BindView(R.id.sign_continue)
    TextView mSignContinueDays;

    private SignInfoAdapter signInfoAdapter;

    @Override
    protected void initViews() {
        new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle(getString(R.string.string_sign))
                .setRightText(getString(R.string.string_sign_detail))
                .setRightTextOnClickListener(v -> ActivityNavigator.navigateTo(SignHistroyRecordActivity.class))
                .show();
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected void initContentView() {
        // Seven columns, so each grid row holds seven day cells.
        rvSign.setLayoutManager(new GridLayoutManager(this, 7));
        signInfoAdapter = new SignInfoAdapter();
        rvSign.setAdapter(signInfoAdapter);
        // The balance is drawn right away from the cached user while the status request is
        // pending, and drawn again in onUserInfoSuccess.
        getPresenter().signIndex();
        setBookCoin();
    }

    @NonNull
    @Override
    public SignPresenter createPresenter() {
        return new SignPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected String getPageName() {
        return "签到";
    }

    @Override
    public void onGetSignIndexSuccess(SignResultBean signResultBean) {
        if (signResultBean != null) {
            // Already checked in: lock the button and show the streak. Without reward settings in
            // the reply the grid keeps its current data.
            if (signResultBean.isIfSignedToday()) {
                signSuccess(signResultBean.getDays());
            }
            if (signResultBean.getMerchantSignSetInfo() != null) {
                signInfoAdapter.setNewData(getSignCoinInfoBeans(signResultBean.getDays(), signResultBean.getMerchantSignSetInfo()));
            }
        }
    }

    @Override
    public void onSignSuccess(SignBean signBean) {
        signSuccess(signBean.getDays());
        getPresenter().getUserInfo();
        // Re-marks the grid's current items with the new day count instead of reloading the reward
        // settings.
        RxBus.getInstance().post(new RxEvent(14));
        List<SignCoinInfoBean> data = signInfoAdapter.getData();
        signInfoAdapter.setNewData(getSignCoinInfoBeans(signBean.getDays(), data));
    }

    @Override
    public void onUserInfoSuccess(UserBean userBean) {
        setBookCoin();
    }

    public void signSuccess(int days) {
        mTvSign.setText("今日已签");
        mTvSign.setEnabled(false);
        // Example: days 5 gives an 8-character string, and the span from index 6 up to 7 colors
        // only the 5; days 12 gives 9 characters and colors indices 6 and 7, the two digits,
        // leaving the final character plain.
        String str = String.format(Locale.getDefault(), "已经连续签到%d天", days);
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_fe8714));
        spannableString.setSpan(foregroundColorSpan, 6, str.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mSignContinueDays.setText(spannableString);
    }

    public void setBookCoin() {
        // Nothing is written when no user is cached, so the view keeps its previous text.
        if (LoginManager.sharedInstance().getCurrentUser() != null) {
            UserBean currentUser = LoginManager.sharedInstance().getCurrentUser();
            mTvBookCoin.setText(String.format(Locale.getDefault(), "%s", currentUser.getMy_award_amount()));
        }
    }
    @OnClick(R.id.tv_sign)
    public void onViewClicked(View view) {
        // The login check runs before the id switch, so a logged-out tap never reaches the
        // presenter.
        if (!LoginManager.sharedInstance().isLogin()) {
            ActivityNavigator.navigateTo(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sign:
                getPresenter().sign();
                break;
        }
    }

    /**
     * 将天数不超过 sign 的项标记为已签到，其余标记为未签到
     */
    private List<SignCoinInfoBean> getSignCoinInfoBeans(int sign, List<SignCoinInfoBean> datas) {
        // Changes the given beans in place and returns the same list. Example: sign 3 over days 1
        // to 7 marks days 1 to 3 signed and 4 to 7 unsigned; sign 0 clears every mark.
        for (SignCoinInfoBean bean: datas) {
            if (bean.getDay() <= sign) {
                bean.setSigned(true);
            } else {
                bean.setSigned(false);
            }
        }
        return  datas;
    }
}
