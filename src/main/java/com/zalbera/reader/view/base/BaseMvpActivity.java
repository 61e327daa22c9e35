/*
 * Runs the shared screen lifecycle on top of MvpActivity, so each subclass also has a presenter of
 * type P bound to view V. onCreate sets the layout, binds ButterKnife, pushes onto
 * ActivityStackManager and calls initData, initViews and initContentView in that order.
 * initStatusBar then picks a night or white status bar color, and a transparent overlay is handed
 * to BrightnessUtils. ReadBookActivity instances skip the overlay and the refresh subscription.
 * onDestroy pops the stack, unbinds and disposes subscriptions, while onResume and onPause drive
 * MobclickAgent page tracking and KuJiangApp's current-activity reference.
 */
package com.zalbera.reader.view.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.mvp.MvpActivity;
import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.MvpView;
import com.zalbera.reader.KuJiangApp;
import com.zalbera.reader.R;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.utils.BrightnessUtils;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.view.activity.ReadBookActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    /**
     * Lazily created; stays null if nothing subscribes, including for ReadBookActivity when its
     * subclass adds nothing.
     */
    protected CompositeDisposable disposables;
    private LinearLayout mNightView;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();
    protected abstract void initData();

    protected abstract void initViews();

    protected abstract String getPageName();

    protected abstract void initContentView();


    /**
     * 清除引用
     */
    private void clearReferences() {
        // Needed because an older activity's onDestroy runs after the newer one's onResume; the
        // check keeps the newer reference intact.
        if (this.equals(KuJiangApp.getInstance().getCurrentActivity())) {
            KuJiangApp.getInstance().setCurrentActivity(null);
        }
    }


    /**
     * Adding after disposeSubscriptions makes RxJava dispose the new item at once, because the
     * composite is already disposed.
     */
    protected void addDisposable(Disposable subscription) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(subscription);
    }

    /**
     * Public, so code holding the activity can reapply the color. In this class it runs only once,
     * from onCreate, not on the refresh event.
     */
    public void initStatusBar() {
        LogUtils.d("tag", "initStatusBar");
        if (ReadSettingManager.getInstance().isNightMode()) {
            LogUtils.d("tag", "initStatusBar  isNightMode");
            StatusBarUtil.setDarkMode(this, R.color.color_night_mode);
        }else{
            LogUtils.d("tag", "initStatusBar  lightMode");
            StatusBarUtil.setDarkMode(this, R.color.white);
        }
    }

    protected void disposeSubscriptions() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ButterKnife.bind so the annotated views can be found.
        setContentView(getLayoutId());

        mUnbinder = ButterKnife.bind(this);
        ActivityStackManager.pushActivity(this);

        // The hooks run after binding, so view fields are set; initData goes first.
        initData();
        initViews();
        initContentView();

        initStatusBar();
        //初始化夜间模式布局
        mNightView = new LinearLayout(this);
        mNightView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // For ReadBookActivity nothing below runs: no initial overlay is applied and no refresh
        // subscription is added.
        if(this instanceof ReadBookActivity){
            return;
        }

        BrightnessUtils.setNightMode(this, ReadSettingManager.getInstance().isNightMode(), mNightView);
        //事件类型 6：刷新夜间模式
        addDisposable(RxBus.getInstance().toObservable(6).subscribe(o -> {
            BrightnessUtils.setNightMode(BaseMvpActivity.this, ReadSettingManager.getInstance().isNightMode(), mNightView);
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.popActivity(this);
        mUnbinder.unbind();
        disposeSubscriptions();
        clearReferences();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the key-down of Back and routes closing through
        // ActivityNavigator.finish(); other keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            ActivityNavigator.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart in onResume so the start and end pair up.
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
        clearReferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this as the foreground screen; clearReferences undoes it only while the reference
        // still points here.
        KuJiangApp.getInstance().setCurrentActivity(this);
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }
}
