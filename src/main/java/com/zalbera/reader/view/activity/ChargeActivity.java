/*
 * Recharge screen that shows the user's ID and coin balance, a grid of coin products, an optional
 * annual-member product, and a choice between two payment methods. Selection state is shared
 * between several places: the is_default flag on each ChargeProductBean marks the chosen coin
 * product, mSelectedPos tracks its index (or -1 for the member card), clYVip's selected state
 * marks the member card, and mPayType holds the chosen method. On the charge button, the presenter
 * creates an order for the flagged product or the member product, and onChargeSuccess passes the
 * returned JSON to ConanPayEngine. A successful payment posts RxEvent(16), which initData's
 * subscription turns into a fresh getUserInfo call.
 */
package com.zalbera.reader.view.activity;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.zalbera.payframework.ConanPayEngine;
import com.zalbera.payframework.listener.OnPayResultListener;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChargeProductBean;
import com.zalbera.reader.model.bean.ChargeYearVipProductBean;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.ChargePresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.adapter.ChargeProductAdapter;
import com.zalbera.reader.view.base.BaseMvpActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.contract.ChargeView;
import com.zalbera.reader.widget.AutoHeightGridView;

import java.util.List;

public class ChargeActivity extends BaseMvpActivity<ChargeView, ChargePresenter> implements ChargeView {

    @NonNull
    @Override
    public ChargePresenter createPresenter() {
        return new ChargePresenter();
    }

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_yu_e)
    TextView tvYuE;
    @BindView(R.id.gv_charge_value)
    AutoHeightGridView mChargeProductGv;
    @BindView(R.id.tv_pay_value)
    TextView tvPayValue;
    @BindView(R.id.rl_alipay)
    View rlAlipay;
    @BindView(R.id.ic_sel_zfb)
    ImageView ivSelZfb;
    @BindView(R.id.rl_wxpay)
    View rlWxpay;
    @BindView(R.id.ic_sel_wx)
    ImageView ivSelWx;
    @BindView(R.id.btn_charge)
    Button mChargeBtn;
    private ChargeProductAdapter mAdapter;
    /**
     * Set to "alipay" or "wechat" by onViewClicked and sent to both the presenter and the pay
     * engine; the start value matches selPayType(true) in initContentView.
     */
    private String mPayType = "alipay";
    private int mSelectedPos = 0; // 默认选中第一个

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected String getPageName() {
        return "充值";
    }

    @Override
    protected void initContentView() {
        // Makes the payment-method views agree with mPayType's initial "alipay".
        selPayType(true);
        mChargeProductGv.setOnItemClickListener(
                (AdapterView<?> parent, View view, int position, long id) -> {
                    // Ignores taps when there is no list or the position lies past its end.
                    if (mAdapter.getDatas() == null || mAdapter.getDatas().size() <= position) {
                        return;
                    }

                    for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                        ChargeProductBean bean = mAdapter.getDatas().get(i);
                        // Leaves exactly one flag set, the one for the tapped item, which
                        // getSelChargeProduct later finds; tapping position 2 of four gives false,
                        // false, true, false.
                        bean.setIs_default(i == position);
                    }

                    mSelectedPos = position;
                    mAdapter.notifyDataSetChanged();
                    fillChargeValue();
                    // Only the member card's look is cleared; chargeYearVipProductBean stays set,
                    // but the charge button prefers the now-flagged coin product.
                    clYVip.setSelected(false);
                });
    }

    @Override
    protected void initData() {
        if (LoginManager.sharedInstance().isLogin()) {
            LoginManager.sharedInstance().getCurrentUser();
            getPresenter().getUserInfo();
        }

        // Both product lists are requested whether or not the user is logged in; only the user
        // info needs a login.
        getPresenter().getMerchantChargeAmounts();
        getPresenter().getMemberProduct();


        // Event code 16 is what onChargeSuccess posts after a successful payment, so the balance
        // reloads after each payment.
        addDisposable(RxBus.getInstance().toObservable(16).subscribe(rxEvent -> {
            getPresenter().getUserInfo();

        }));
    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar
                .Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle("充值")
                .setBackgroundColor(R.color.white)
                .show();
    }

    @OnClick(R.id.btn_charge)
    public void onChargeBtnClicked() {
        if (!LoginManager.sharedInstance().isLogin()) {
            ActivityNavigator.navigateTo(LoginActivity.class);
            return;
        }

        // A flagged coin product wins over the member product. The member product is bought only
        // when no item is flagged, for example after onVipBtnClick has cleared every flag.
        if (getSelChargeProduct() != null) {
            getPresenter().chargeAppByAndroid(getSelChargeProduct().getProduct_id(), mPayType);
        } else if (chargeYearVipProductBean != null) {
            getPresenter().buyAppMember(chargeYearVipProductBean.getProduct_id(), mPayType);
        } else {
            ToastUtils.showToast("请选择商品");
        }
    }

    @Override
    public void onChargeSuccess(JsonObject jsonObject) {
        LogUtils.d(jsonObject.toString());
        // The order JSON from the presenter goes to the pay engine unchanged, together with the
        // chosen payment method.
        ConanPayEngine.sharedEngine().payWithChargeInfo(
                this,
                mPayType,
                jsonObject,
                new OnPayResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        RxBus.getInstance().post(new RxEvent(16));
                        ToastUtils.showToast("支付成功");
                    }

                    @Override
                    public void onFailure(String message) {
                        LogUtils.d("charge", "charge failure " + message);
                        // A failure with an empty message is only logged, with no toast.
                        if (!StringUtils.isEmpty(message)) {
                            ToastUtils.showToast(message);
                        }
                    }
                });
    }

    @Override
    public void onProductFailed(Throwable e) {

    }

    private ChargeYearVipProductBean chargeYearVipProductBean;

    @Override
    public void onMemberProductSuccess(ChargeYearVipProductBean chargeYearVipProductBean) {
        // A missing product or an empty product id hides the member section and keeps any earlier
        // chargeYearVipProductBean.
        if (chargeYearVipProductBean == null) {
            hideMemberProductView();
            return;
        }

        if (TextUtils.isEmpty(chargeYearVipProductBean.getProduct_id())) {
            hideMemberProductView();
            return;
        }

        this.chargeYearVipProductBean = chargeYearVipProductBean;
        tvYVIP.setText(chargeYearVipProductBean.getName());
        tvYVIPSub.setText(chargeYearVipProductBean.getIntro());
        tvAmount.setText(chargeYearVipProductBean.getAmount());
    }

    private void hideMemberProductView() {
        tvVipDesc.setVisibility(View.GONE);
        clYVip.setVisibility(View.GONE);
    }

    @Override
    public void onMemberProductFailed(Throwable e) {
        hideMemberProductView();
    }

    @Override
    public void onProductSuccess(List<ChargeProductBean> chargeProductBeans) {
        // A null list is ignored. The first non-null list creates the adapter with mSelectedPos
        // and shows its price; later lists only replace the items, without recomputing the price.
        if (chargeProductBeans == null) {
            return;
        }

        if (mAdapter == null) {
            mAdapter = new ChargeProductAdapter(this, chargeProductBeans, mSelectedPos);
            mChargeProductGv.setAdapter(mAdapter);
            fillChargeValue();
        } else {
            mAdapter.refreshItems(chargeProductBeans);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onUserInfoSuccess(UserBean userBean) {
        // The start index leaves the label unstyled: in "ID: 123" styling starts at index 3, the
        // space, and in "书币余额：50" it starts at index 5, the first digit.
        tvId.setText(changeSpan("ID: " + userBean.getUser_id(), 3));
        tvYuE.setText(changeSpan("书币余额：" + userBean.getMy_amount(), 5));
    }

    private SpannableString changeSpan(String s, int startPosition) {
        SpannableString spannableString = new SpannableString(s);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bold and 16dp size (the true flag means dip units) run from startPosition to the end of
        // the text.
        spannableString.setSpan(styleSpan, startPosition, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(absoluteSizeSpan, startPosition, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void fillChargeValue() {
        if (mAdapter.getCount() == 0) {
            return;
        }

        // The amount is read from the flagged item, not from mSelectedPos; a value of -1 passes
        // this check and then finds no flagged item.
        if (mSelectedPos >= mAdapter.getCount()) {
            return;
        }

        if (getSelChargeProduct() == null)
            return;

        setPayValue(getSelChargeProduct().getAmount());
    }

    @BindView(R.id.tv_vip_desc)
    TextView tvVipDesc;
    @BindView(R.id.cl_y_vip)
    View clYVip;
    @BindView(R.id.tv_y_vip)
    TextView tvYVIP;
    @BindView(R.id.tv_y_vip_sub)
    TextView tvYVIPSub;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @OnClick({R.id.rl_alipay, R.id.rl_wxpay})
    public void onViewClicked(View view) {
        // Tapping the method that is already selected does nothing.
        if (view.isSelected()) {
            return;
        }

        // Both options are cleared first, so only the tapped one ends up selected.
        rlAlipay.setSelected(false);
        ivSelZfb.setVisibility(View.GONE);
        rlWxpay.setSelected(false);
        ivSelWx.setVisibility(View.GONE);

        view.setSelected(true);
        switch (view.getId()) {
            case R.id.rl_alipay:
                mPayType = "alipay";
                ivSelZfb.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_wxpay:
                mPayType = "wechat";
                ivSelWx.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.cl_y_vip)
    public void onVipBtnClick() {
        if (!LoginManager.sharedInstance().isLogin()) {
            ActivityNavigator.navigateTo(LoginActivity.class);
            return;
        }

        clYVip.setSelected(true);
        // -1 together with the cleared flags below makes getSelChargeProduct return null, so the
        // charge button falls through to buyAppMember.
        mSelectedPos = -1;
        // 取消原来的选中
        resetProductSel();

        // The price is shown only once the member product has loaded; otherwise the earlier amount
        // stays on screen.
        if (chargeYearVipProductBean != null) {
            setPayValue(chargeYearVipProductBean.getAmount());
        }
    }

    private ChargeProductBean getSelChargeProduct() {
        if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
            for (ChargeProductBean item : mAdapter.getDatas()) {
                // Returns the first flagged item; the click handler keeps at most one item
                // flagged.
                if (item.isIs_default()) {
                    return item;
                }
            }
        }
        return null;
    }

    private void resetProductSel() {
        if (mAdapter != null && mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
            for (ChargeProductBean item : mAdapter.getDatas()) {
                item.setIs_default(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * true selects Alipay and shows its tick; false selects WeChat instead.
     */
    private void selPayType(boolean isZFBPayType) {
        rlAlipay.setSelected(isZFBPayType);
        ivSelZfb.setVisibility(isZFBPayType ? View.VISIBLE : View.GONE);
        rlWxpay.setSelected(!isZFBPayType);
        ivSelWx.setVisibility(!isZFBPayType ? View.VISIBLE : View.GONE);
    }

    private void setPayValue(String amount) {
        // The spans run from index 2 to one before the end, covering " amount " but not "元": for
        // amount "30", "应付 30 元" has length 7, so the range is [2, 6).
        SpannableString str = new SpannableString("应付 " + amount + " 元");
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_DarkPrimary)), 2, str.length() - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan span1 = new StyleSpan(Typeface.BOLD);
        str.setSpan(span1, 2, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
        str.setSpan(absoluteSizeSpan, 2, str.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPayValue.setText(str);
    }
}
