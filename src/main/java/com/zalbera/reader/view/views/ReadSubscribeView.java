/*
 * Paywall panel for a paid chapter: it shows price and balance labels, a subscribe button, an
 * unlock button that opens a recharge dialog, an auto-subscribe toggle and a sign entry, and it
 * routes taps itself by hit-testing these children in onTouchEvent. A host gives the book id at
 * construction, then sets a listener and a ChapterInfoBean. setChapterBean fills the labels and,
 * for a signed-in user, either buys at once or opens the recharge dialog. Purchases go through
 * ReadBookModel, and a success asks the listener to reload the chapter, while purely visual
 * changes ask it to redraw. Two RxBus subscriptions, for night-mode switches and for event 17,
 * stay alive until unSubscribe disposes them.
 */
package com.zalbera.reader.view.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalbera.reader.R;
import com.zalbera.reader.model.ReadBookModel;
import com.zalbera.reader.model.UserModel;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.NetworkUtils;
import com.zalbera.reader.utils.OneKeyLoginUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.activity.LoginActivity;
import com.zalbera.reader.view.activity.SignActivity;
import com.zalbera.reader.view.dialog.ReadRechargeDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 订阅控件
 */

public class ReadSubscribeView extends RelativeLayout {

    private final String TAG = ReadSubscribeView.class.getSimpleName();

    private ChapterInfoBean mChapterBean;
    private ReadBookModel mReadBookModel;
    private OnLoadedListener mOnLoadedListener;
    private TextView mPriceTv;
    /**
     * Price of the current chapter or book, taken from its pay info and compared with both balance
     * fields to choose between buying and recharging.
     */
    private int mPrice;
    private TextView mOpenMemberBtn;
    private String mBookId;
    private ImageView mTipsIv;
    private ImageButton mAutoSubscribeBtn;
    private TextView mAutoSubscribeTv;
    private TextView mSubscribeView;
    private TextView unlock_btn;
    private TextView mSignTv;
    private boolean mNightMode;
    /**
     * Last recharge dialog opened by this view, kept so the event-17 handler can dismiss it once a
     * balance covers the price.
     */
    private ReadRechargeDialogFragment mDialogFragment;
    private TextView mBalanceTv;
    private UserModel mUserModel;
    private long mKubiValue;
    /**
     * Holds the two bus subscriptions made in the constructor, so one dispose call ends both.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * init runs before mBookId is assigned, so nothing reached from init may rely on the book id.
     */
    public ReadSubscribeView(Context context, String bookId) {
        super(context);
        init(context);
        mBookId = bookId;

        // Night mode switch: only unlock_btn is restyled, and only once a listener is set. Both bus
        // subscriptions last until unSubscribe.
        mDisposables.add(RxBus.getInstance().toObservable(6)//夜间模式切换
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxEvent -> {
                    mNightMode = ReadSettingManager.getInstance().isNightMode();
                    if (unlock_btn != null && mOnLoadedListener != null) {
                        if (mNightMode) {
                            unlock_btn.setBackgroundResource(R.drawable.shape_bg_night_read_unlock_tip);
                            unlock_btn.setTextColor(Color.parseColor("#3d3f41"));
                            mOnLoadedListener.redraw();
                        } else {
                            unlock_btn.setBackgroundResource(R.drawable.shape_bg_light_read_unlock_tip);
                            unlock_btn.setTextColor(Color.parseColor("#ffffff"));
                            mOnLoadedListener.redraw();
                        }
                    }
                }));
        // On bus event 17, fetches the user's balances again and, if either one covers mPrice,
        // closes any open recharge dialog and reloads the chapter. Offline, or without a user
        // model, it does nothing.
        mDisposables.add(RxBus.getInstance().toObservable(17)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        if (!NetworkUtils.isConnected() || mUserModel == null) {
                            return;
                        }
                        mUserModel.getUserInfo().subscribe(new Consumer<UserBean>() {
                            @Override
                            public void accept(UserBean userBean) throws Exception {
                                // The balances arrive as strings and are parsed as integers, and
                                // the handler stops only when the price exceeds both. Example:
                                // price 30, my_amount "20", my_award_amount "50": 30 is not above
                                // 50, so the chapter reloads.
                                if (mPrice > Integer.valueOf(userBean.getMy_amount()) && mPrice > Integer.valueOf(userBean.getMy_award_amount())) {
                                    return;
                                }
                                if (mDialogFragment != null && mDialogFragment.isShowing()) {
                                    mDialogFragment.dismiss();
                                }
                                if (mOnLoadedListener == null) {
                                    return;
                                }
                                mOnLoadedListener.reloadChapter();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });


                    }
                }));

    }

    /** Ends the bus subscriptions, when the reader closes its book. */
    public void unSubscribe() {
        mDisposables.dispose();
    }

    /**
     * Inflates the layout and binds the children. In night mode only unlock_btn gets the dark
     * style, the same one the bus handler applies.
     */
    private void init(Context context) {
        mNightMode = ReadSettingManager.getInstance().isNightMode();
        mReadBookModel = new ReadBookModel();
        mUserModel = new UserModel();
        LayoutInflater.from(context).inflate(R.layout.view_read_subscribe, this);
        mSubscribeView = findViewById(R.id.btn_operate);
        mTipsIv = findViewById(R.id.iv_tips);
        mOpenMemberBtn = findViewById(R.id.btn_open_member);
        mPriceTv = findViewById(R.id.tv_price);
        mBalanceTv = findViewById(R.id.tv_balance);
        mAutoSubscribeBtn = findViewById(R.id.btn_auto_subscribe);
        mAutoSubscribeTv = findViewById(R.id.tv_subscribe_label);
        unlock_btn = findViewById(R.id.unlock_btn);
        mSignTv = findViewById(R.id.sign_bg);


        if (mNightMode) {
            unlock_btn.setBackgroundResource(R.drawable.shape_bg_night_read_unlock_tip);
            unlock_btn.setTextColor(Color.parseColor("#3d3f41"));

        }
    }


    /**
     * Inclusive bounds test, and a null view is never a hit. getLeft and the other bounds are in
     * the child's parent coordinates, while MotionEvent getX and getY are relative to this view,
     * so the test matches only for children placed directly in this layout. Example: left 100,
     * right 300, x 300 counts as inside.
     */
    private boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int top = view.getTop();
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        LogUtils.d(TAG, "MotionEvent.ACTION_UP " +
                "isTouchPointInView " +
                x + "==" + left + "===" + right + "    " +
                y + "===" + top + "===" + bottom);

        return !(x < left || x > right || y < top || y > bottom);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On UP the targets are checked in a fixed order and the first hit wins: subscribe,
        // unlock, member, auto-subscribe, then sign. On DOWN only the first three are checked, and
        // they just show a pressed look or ask for a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Every release restores the subscribe button's normal background, wherever it
                // lands, undoing the pressed look set on DOWN.
                mSubscribeView.setBackgroundResource(R.drawable.shape_round_rect_solid_pink);
                LogUtils.d(TAG, "MotionEvent.ACTION_UP 1");
                if (isTouchPointInView(mSubscribeView, event.getX(), event.getY())) {
                    subscribe();

                    if (mOnLoadedListener == null)
                        return true;
                    mOnLoadedListener.redraw();
                    return true;
                }

                LogUtils.d(TAG, "MotionEvent.ACTION_UP 2");
                if (isTouchPointInView(unlock_btn, event.getX(), event.getY())) {
                    // Signed in, this opens the recharge dialog for the current chapter and keeps
                    // it in mDialogFragment. Signed out, it starts one-click login instead.
                    if (LoginManager.sharedInstance().isLogin()) {
                        // 打开充值界面
                        ReadRechargeDialogFragment rechargeDialogFragment = new ReadRechargeDialogFragment(getContext(), mChapterBean);
                        rechargeDialogFragment.show();
                        mDialogFragment = rechargeDialogFragment;

                        if (mOnLoadedListener == null)
                            return true;
                        mOnLoadedListener.redraw();

                    } else {
                        OneKeyLoginUtils.getInstance().oneClickLogin();

                    }

                    return true;
                }

                LogUtils.d(TAG, "MotionEvent.ACTION_UP 3");
                // A release over the member button only clears the pressed state set on DOWN.
                if (isTouchPointInView(mOpenMemberBtn, event.getX(), event.getY())) {
                    mOpenMemberBtn.setPressed(false);
                    return true;
                }

                // The toggle is hidden for the whole-book pay type, so a touch in its area then
                // falls through to the sign check.
                if (mAutoSubscribeBtn.getVisibility() == VISIBLE) {
                    if (isTouchPointInView(mAutoSubscribeBtn, event.getX(), event.getY())) {
                        // The selection is flipped before the request, so setAutoSubscribe sends
                        // the new state.
                        mAutoSubscribeBtn.setSelected(!mAutoSubscribeBtn.isSelected());
                        setAutoSubscribe();
                        return true;
                    }
                }

                if(isTouchPointInView(mSignTv, event.getX(), event.getY())){
                    navToSign();
                    return true;
                }

                break;


            case MotionEvent.ACTION_DOWN:


                // The gray stroke background is the pressed look, and redraw lets the listener
                // repaint it.
                if (isTouchPointInView(mSubscribeView, event.getX(), event.getY())) {
                    mSubscribeView.setBackgroundResource(R.drawable.shape_rect_storke_gray_radius5);

                    if (mOnLoadedListener == null) {
                        return true;
                    }
                    mOnLoadedListener.redraw();
                    return true;
                }

                if (isTouchPointInView(unlock_btn, event.getX(), event.getY())) {

                    if (mOnLoadedListener == null) {
                        return true;
                    }
                    mOnLoadedListener.redraw();
                    return true;
                }

                if (isTouchPointInView(mOpenMemberBtn, event.getX(), event.getY())) {
                    mOpenMemberBtn.setPressed(true);

                    return true;
                }
                break;

            default:
                break;
        }

        return false;


    }

    /**
     * The sign screen needs a login, so signed-out users go to the login screen instead.
     */
    private void navToSign() {

        if (!LoginManager.sharedInstance().isLogin()){
            ActivityNavigator.navigateTo(LoginActivity.class);
            return;
        }

        ActivityNavigator.navigateTo(SignActivity.class);

    }

    /**
     * Needs a non-null bean with pay info and an Activity context, because the context is cast.
     * The bean is stored even when the method returns early for a missing or finishing Activity.
     * For a signed-out user refreshData calls redraw without a null check, so the listener must be
     * set first.
     */
    public void setChapterBean(ChapterInfoBean chapterBean) {
        mChapterBean = chapterBean;
        if (getContext() == null) {
            return;
        }

        if (((Activity) getContext()).isFinishing()) {
            return;
        }
        mPrice = 0;
        mOpenMemberBtn.setVisibility(VISIBLE);
        ChapterInfoBean.PayInfoBean payInfo = chapterBean.getPay_info();
        mPrice = payInfo.getPrice();
        // "read" selects the whole-book purchase. The auto-subscribe toggle and its label are
        // hidden for it and shown for any other.
        if ("read".equals(payInfo.getPay_type())) {
            mTipsIv.setImageResource(R.mipmap.img_read_tips_subscribe_all);
            mSubscribeView.setText(R.string.string_subscribe_all);
            mAutoSubscribeBtn.setVisibility(GONE);
            mAutoSubscribeTv.setVisibility(GONE);
        } else {
            mSubscribeView.setText(R.string.string_subscribe_chapter);
            mTipsIv.setImageResource(R.mipmap.img_read_tips_subscribe);
            mAutoSubscribeBtn.setVisibility(VISIBLE);
            mAutoSubscribeTv.setVisibility(VISIBLE);
        }
        int textColor;
        if (ReadSettingManager.getInstance().isNightMode()) {
            textColor = ContextCompat.getColor(getContext(), R.color.read_text_color_night);
        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.read_text_color_1);
        }
        mPriceTv.setTextColor(textColor);

        mBalanceTv.setTextColor(textColor);
        mAutoSubscribeBtn.setSelected(payInfo.isIs_auto());
        // For price 30 the label reads 价格：30书币.
        mPriceTv.setText("价格：" + mPrice + "书币");
        mOpenMemberBtn.setText("");
        refreshData();


    }

    /**
     * Signed out, it only redraws. Signed in, it opens the recharge dialog when the price exceeds
     * both my_amount and my_award_amount, and otherwise subscribes at once without a tap. Example:
     * price 50, my_amount 30, my_award_amount 60: 50 is not above 60, so subscribe runs.
     */
    private void refreshData() {
        if (!LoginManager.sharedInstance().isLogin()) {
            mOnLoadedListener.redraw();
            return;
        }

        if (mPrice > mChapterBean.getPay_info().getMy_amount() && mPrice > mChapterBean.getPay_info().getMy_award_amount()) {

            if (LoginManager.sharedInstance().isLogin()) {
                // 打开充值界面
                ReadRechargeDialogFragment rechargeDialogFragment = new ReadRechargeDialogFragment(getContext(), mChapterBean);
                rechargeDialogFragment.show();
                mDialogFragment = rechargeDialogFragment;
            }

        } else {
        subscribe();
        }
    }

    /**
     * Signed-out users are sent to login. Pay type "read" buys the whole book, and any other type
     * buys only the current chapter.
     */
    private void subscribe() {
        if (!LoginManager.sharedInstance().isLogin()) {
            ActivityNavigator.navigateTo(LoginActivity.class);
            return;
        }

        if ("read".equals(mChapterBean.getPay_info().getPay_type())) {
            subscribeBook();
        } else {
            subscribeChapter();

        }


    }

    /**
     * Sends 1 when the toggle is selected and 0 otherwise. A success redraws, and a failure shows
     * the error message as a toast.
     */
    private void setAutoSubscribe() {
        if (!LoginManager.sharedInstance().isLogin()) {
            ActivityNavigator.navigateTo(LoginActivity.class);

            return;
        }
        mReadBookModel.setAutoSubscribe(mBookId, mAutoSubscribeBtn.isSelected() ? 1 : 0)
                .subscribe(s -> {
                    if (mOnLoadedListener == null) {
                        return;
                    }
                    mOnLoadedListener.redraw();
                }, throwable -> ToastUtils.showToast(throwable.getMessage()));
    }

    /**
     * On success of either purchase the chapter is reloaded through the listener, and errors show
     * their message as a toast.
     */
    private void subscribeChapter() {
        mReadBookModel.subscribeChapter(mBookId, mChapterBean.getChapter_id())
                .subscribe(s -> {
                    if (mOnLoadedListener == null) {
                        return;
                    }
                    mOnLoadedListener.reloadChapter();
                }, throwable -> ToastUtils.showToast(throwable.getMessage()));
    }

    private void subscribeBook() {
        mReadBookModel.subscribeBook(mBookId)
                .subscribe(s -> {
                    if (mOnLoadedListener == null) {
                        return;
                    }
                    mOnLoadedListener.reloadChapter();
                }, throwable -> ToastUtils.showToast(throwable.getMessage()));
    }

    public void setOnLoadedListener(OnLoadedListener onLoadedListener) {
        mOnLoadedListener = onLoadedListener;
    }


    /**
     * redraw is called after a visual change to this view; reloadChapter is called after a
     * purchase succeeds or after event 17 finds a balance that covers the price.
     */
    public interface OnLoadedListener {
        void redraw();

        void reloadChapter();
    }

}
