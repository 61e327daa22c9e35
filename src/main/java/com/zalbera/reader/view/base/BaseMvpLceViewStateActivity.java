/*
 * Provides the shared screen lifecycle for MvpLceViewStateActivity subclasses, which take model,
 * view and presenter types. onCreate sets the layout, binds ButterKnife and pushes onto
 * ActivityStackManager. It then calls initData, initViews and initContentView in that order before
 * initStatusBar and the BrightnessUtils overlay. Unlike the plain base, the refresh event
 * reapplies both the status bar color and the overlay, so a night-mode switch updates both in
 * place. onDestroy pops the stack, unbinds and disposes the shared CompositeDisposable, while
 * onResume and onPause handle MobclickAgent tracking and KuJiangApp's current-activity reference.
 */
package com.zalbera.reader.view.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.viewstate.lce.MvpLceViewStateActivity;
import com.zalbera.reader.KuJiangApp;
import com.zalbera.reader.R;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.utils.BrightnessUtils;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 在baseActivity的基础上为MvpLce架构增加了若干属性
 */
public abstract class BaseMvpLceViewStateActivity<M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceViewStateActivity<M, V, P> {


    /**
     * Created on first addDisposable; may stay null, which disposeSubscriptions allows.
     */
    protected CompositeDisposable disposables;
    /**
     * One overlay instance, reused at startup and on every refresh event.
     */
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
        // The check keeps a newer screen's reference alive, since this activity's onDestroy can
        // run after the next one's onResume.
        if (this.equals(KuJiangApp.getInstance().getCurrentActivity())) {
            KuJiangApp.getInstance().setCurrentActivity(null);
        }
    }


    /**
     * Items added after disposeSubscriptions are disposed immediately by RxJava, because the
     * composite is already disposed.
     */
    protected void addDisposable(Disposable subscription) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(subscription);
    }

    protected void disposeSubscriptions() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Reads the night-mode flag each time it runs, so calling it from the refresh subscription
     * switches the bar between the night color and white.
     */
    public void initStatusBar(){
        if (ReadSettingManager.getInstance().isNightMode()) {
            LogUtils.d("tag", "initStatusBar  isNightMode");
            StatusBarUtil.setDarkMode(this, R.color.color_night_mode);
        }else{
            LogUtils.d("tag", "initStatusBar  lightMode");
            StatusBarUtil.setDarkMode(this, R.color.white);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("tag", "initStatusBar");
        // Needs to run before ButterKnife.bind so annotated views can be looked up.
        setContentView(getLayoutId());

        mUnbinder = ButterKnife.bind(this);
        ActivityStackManager.pushActivity(this);

        // Bound fields are available to all three hooks; initData runs first.
        initData();
        initViews();
        initContentView();

        // Runs after the subclass hooks, so it applies after any status bar changes they make.
        initStatusBar();
        //查找全局内容根布局（结果未使用）
        findViewById(R.id.root_view);
        //初始化夜间模式布局
        mNightView = new LinearLayout(this);
        mNightView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        BrightnessUtils.setNightMode(this, ReadSettingManager.getInstance().isNightMode(), mNightView);

        //事件类型 6：刷新状态栏与夜间模式
        addDisposable(RxBus.getInstance().toObservable(6).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Status bar first, then overlay; both read the current night-mode flag.
                initStatusBar();
                BrightnessUtils.setNightMode(BaseMvpLceViewStateActivity.this, ReadSettingManager.getInstance().isNightMode(), mNightView);
            }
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
        // Consumes only Back's key-down and lets ActivityNavigator.finish() do the closing; other
        // keys fall through.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            ActivityNavigator.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so getPageName should give the same name both times.
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
        clearReferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume; clearReferences clears it only while it still points here.
        KuJiangApp.getInstance().setCurrentActivity(this);
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }



}
