/*
 * Shows a bottom-anchored dialog that sells either a whole book or one chapter, using the pay info
 * carried by the given chapter. initViews pins the window to the bottom at full width.
 * initListeners builds a two-column option grid, then fills it from
 * ReadBookModel.getReadRechargeInfo and marks the default option. initPresenter writes price and
 * balance text, wires the two mutually exclusive pay-type rows, and wires the recharge button.
 * That button's handler reads the adapter and model that initListeners creates; it sends an order
 * request and passes the reply to ConanPayEngine, and a successful payment posts RxBus event 16
 * and closes the dialog.
 */
package com.zalbera.reader.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalbera.payframework.ConanPayEngine;
import com.zalbera.payframework.config.ConanPayChannel;
import com.zalbera.payframework.listener.OnPayResultListener;
import com.zalbera.reader.R;
import com.zalbera.reader.model.ReadBookModel;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.ReadRechargeBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.activity.ChargeActivity;
import com.zalbera.reader.view.adapter.ReadRechargeDialogAdapter;
import com.zalbera.reader.view.base.dialog.BaseDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadRechargeDialogFragment extends BaseDialog{


    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ry_recharge_list)
    RecyclerView ry_recharge_list;
    @BindView(R.id.ll_pay_type_wx)
    LinearLayout ll_pay_type_wx;
    @BindView(R.id.ll_pay_type_ali)
    LinearLayout ll_pay_type_ali;

    @BindView(R.id.iv_wx_check)
    ImageView iv_wx_check;
    @BindView(R.id.iv_ali_check)
    ImageView iv_ali_check;

    @BindView(R.id.tv_recharge_info)
    TextView tv_recharge_info;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.bt_recharge)
    Button bt_recharge;
    @BindView(R.id.tv_more_recharge)
    TextView tv_more_recharge;

    /**
     * Holds "wechat" or "alipay" once a pay-type row has been clicked; initPresenter clicks the
     * "wechat" row itself, so an order normally starts with that value rather than the empty
     * string.
     */
    private String payType = "";

    /**
     * Created in initListeners with an empty list; the recharge button reads its data and selected
     * index, so the two must agree once options arrive.
     */
    private ReadRechargeDialogAdapter mReadRechargeDialogAdapter;

    private ReadBookModel mReadBookModel;

    ChapterInfoBean chapterInfo;

    /**
     * Copied from the chapter's pay info; only the exact value "read" selects the whole-book text
     * and an order without chapter_id.
     */
    private String mBuyType;

    /**
     * chapterInfo and its pay info must be non-null, because initPresenter reads them without
     * checks.
     */
    public ReadRechargeDialogFragment(@NonNull Context context, ChapterInfoBean chapterInfo){

        super(context, R.style.read_recharge_dialog_theme);

        this.chapterInfo = chapterInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_read_recharge_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

        ChapterInfoBean.PayInfoBean pay_info = chapterInfo.getPay_info();

        mBuyType = pay_info.getPay_type();

        // Any pay type other than "read", including null, falls to the chapter-unlock text.
        if("read".equals(mBuyType)) {
            tv_recharge_info.setText("解锁本书: " + pay_info.getPrice() + "书币");
        } else {
            tv_recharge_info.setText("解锁本章: " + pay_info.getPrice() + "书币");
        }

        tv_balance.setText(pay_info.getMy_amount() + "书币");

        ll_pay_type_wx.setOnClickListener(view -> {

            // Returning on an already selected row keeps it from toggling off, so one row stays
            // selected at all times.
            if (iv_wx_check.isSelected()){
                return;
            }

            iv_wx_check.setSelected(!iv_wx_check.isSelected());
            payType = "wechat";
            iv_ali_check.setSelected(false);
        });

        ll_pay_type_ali.setOnClickListener(view -> {
            if (iv_ali_check.isSelected()){
                return;
            }

            iv_ali_check.setSelected(!iv_ali_check.isSelected());
            payType = "alipay";
            iv_wx_check.setSelected(false);
        });

        // Runs the listener above, so the first row starts selected and payType becomes "wechat"
        // before any user input.
        ll_pay_type_wx.performClick();

        bt_recharge.setOnClickListener(view -> {

            int defaultSel = mReadRechargeDialogAdapter.getDefaultSel();

            List<ReadRechargeBean> data = mReadRechargeDialogAdapter.getData();

            // The list stays empty until getReadRechargeInfo delivers, so a tap before then sends
            // nothing.
            if (data.size() == 0){
                return;
            }

            ReadRechargeBean readRechargeBean = data.get(defaultSel);

            Map<String, Object> value = new HashMap<>();

            value.put("product_id",readRechargeBean.getProductId());
            value.put("pay_type",payType);

            // Both branches send book_id; only the chapter branch adds chapter_id.
            if("read".equals(mBuyType)) {
                value.put("book_id", chapterInfo.getBook_id());
            } else {
                value.put("book_id", chapterInfo.getBook_id());
                value.put("chapter_id", chapterInfo.getChapter_id());
            }

            // The server reply r is handed unchanged to the pay engine as its charge info.
            mReadBookModel.appByAndroid(value).subscribe(r -> {

                LogUtils.d("ReadRechargeModel","ReadRechargeModel: "+r);

                // The pay engine gets the activity on top of the stack rather than the dialog's
                // context.
                final Activity actionActivity = ActivityStackManager.currentActivity();

                LogUtils.d("ReadRechargeModel","ReadRechargeModel: "+actionActivity);

                // Stays empty if payType matches neither string.
                String channel = "";

                if ("alipay".equals(payType)){
                    channel = ConanPayChannel.channelAliPay.getChannel();
                } else if ("wechat".equals(payType)){
                    channel = ConanPayChannel.channelWxPay.getChannel();
                }

                ConanPayEngine.sharedEngine().payWithChargeInfo(actionActivity,
                        channel
                        ,r,new OnPayResultListener(){
                            @Override
                            public void onFailure(String errorMessage) {
                                LogUtils.d("ReadRechargeModel","errorMessage "+errorMessage);
                                if (!StringUtils.isEmpty(errorMessage)) {
                                    ToastUtils.showToast(errorMessage);
                                }
                            }

                            @Override
                            public void onSuccess(Object value) {

                                LogUtils.d("ReadRechargeModel","--->>>> "+value);

                                ToastUtils.showToast("支付成功");

                                // Event 16 also reaches the subscription in initListeners and any
                                // other listener; the direct dismiss below closes this dialog
                                // either way.
                                RxBus.getInstance().post(new RxEvent(16));

                                dismiss();
                            }
                        });

            },throwable -> {
                // A failed order request is only logged; the user gets no toast.
                LogUtils.d("ReadRechargeModel","throwable: "+throwable);
            });
        });

        iv_close.setOnClickListener(view -> {
             dismiss();
        });

        tv_more_recharge.setOnClickListener(view -> {
            // Opens the full charge screen and leaves this dialog open.
            ActivityNavigator.navigateTo(ChargeActivity.class);
        });

    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Full width, content height and bottom gravity make the dialog sit like a bottom sheet.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity= Gravity.BOTTOM;

        window.setAttributes(params);
    }

    @Override
    protected void initListeners() {
        // event 16 is posted after a successful payment
        RxBus.getInstance().toObservable(16).subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent rxEvent) throws Exception {
                // The isShowing check avoids a second dismiss when onSuccess has already closed
                // this dialog.
                if (isShowing()){
                    dismiss();
                }
            }
        });

        List<ReadRechargeBean> readRechargeDialogBeans = new ArrayList<>();

        mReadRechargeDialogAdapter = new ReadRechargeDialogAdapter(readRechargeDialogBeans);

        ReadRechargeDialogAdapter.SpaceItemDecoration spaceItemDecoration = new ReadRechargeDialogAdapter.SpaceItemDecoration(ScreenUtils.dpToPx(15));

        // Two columns; the decoration adds 15dp spacing converted to pixels.
        GridLayoutManager chapterGridLayoutManager = new GridLayoutManager(getContext(), 2);

        ry_recharge_list.setLayoutManager(chapterGridLayoutManager);
        ry_recharge_list.addItemDecoration(spaceItemDecoration);
        ry_recharge_list.setAdapter(mReadRechargeDialogAdapter);

        mReadBookModel = new ReadBookModel();

        mReadBookModel.getReadRechargeInfo().subscribe(rechargeBeans -> {

            // Picks the first option whose isDefault is true: flags [false, true, true] give index
            // 1; if none is set, index 0 is kept.
            int mDefaultSel = 0;
            for (int i = 0; i < rechargeBeans.size(); i++) {
                if (rechargeBeans.get(i).isDefault) {
                    mDefaultSel = i;
                    break;
                }
            }

            // Appends into the adapter's own list, the same one the recharge button reads, then
            // redraws the grid.
            mReadRechargeDialogAdapter.getData().addAll(rechargeBeans);
            mReadRechargeDialogAdapter.setDefaultSel(mDefaultSel);
            mReadRechargeDialogAdapter.notifyDataSetChanged();
            LogUtils.d("ReadRechargeModel","ReadRechargeModel " + rechargeBeans);
        }, error -> {
            LogUtils.d("ReadRechargeModel", "throwable " + error);
        });
    }
}
