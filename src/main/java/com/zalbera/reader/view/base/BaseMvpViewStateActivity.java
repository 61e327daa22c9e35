/*
 * Base activity for MVP screens with a saved view state that runs a fixed setup sequence, tracks
 * the lifecycle and keeps a night-mode overlay in sync. onCreate sets the subclass layout, binds
 * views, pushes the activity on ActivityStackManager, then calls initView, initData and
 * initContentView in that order. Each Rx subscription passed to addDisposable goes into one shared
 * CompositeDisposable, which onDestroy disposes together with the view binding and the stack
 * entry. onResume and onPause keep the application's current-activity pointer and the
 * MobclickAgent page tracking paired.
 */
package com.zalbera.reader.view.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.MvpView;
import com.zalbera.mvp.viewstate.MvpViewStateActivity;
import com.zalbera.mvp.viewstate.ViewState;
import com.zalbera.reader.KuJiangApp;
import com.zalbera.reader.R;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.utils.BrightnessUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseMvpViewStateActivity<V extends MvpView, P extends MvpPresenter<V>, VS extends ViewState<V>> extends MvpViewStateActivity<V, P, VS> {

    /**
     * Set from the ButterKnife binding in onCreate and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * Null until the first addDisposable call creates it, which is why disposeAll checks for null.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * One overlay instance, created in onCreate with a transparent background and reused each time
     * BrightnessUtils applies the night setting.
     */
    private LinearLayout mNightView;

    /**
     * Clears the application's pointer only when it still refers to this activity. If another
     * activity has already resumed and registered itself, this activity's later pause or destroy
     * leaves that newer pointer in place.
     */
    private void clearReferences() {
        if (this.equals(KuJiangApp.getInstance().getCurrentActivity())) {
            KuJiangApp.getInstance().setCurrentActivity(null);
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    protected void disposeAll() {
        // After dispose the container stays non-null but disposed, so a later addDisposable reuses
        // it and RxJava disposes the new subscription at once.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // Pushed before the init hooks run and popped again in onDestroy.
        ActivityStackManager.pushActivity(this);
        initView();
        initData();
        // Runs after initView and initData, so this hook can use the bound views and any data the
        // earlier hooks prepared.
        initContentView();
        ImmersionBar.with(this).navigationBarColor(R.color.white).init();
        mNightView = new LinearLayout(this);
        mNightView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // Applies the stored setting once at creation; the bus subscription below reapplies it on
        // later changes.
        BrightnessUtils.setNightMode(this, ReadSettingManager.getInstance().isNightMode(), mNightView);
        // re-apply the night mode whenever bus event 6 arrives
        addDisposable(RxBus.getInstance().toObservable(6)
            .subscribe(o -> BrightnessUtils.setNightMode(BaseMvpViewStateActivity.this, ReadSettingManager.getInstance().isNightMode(), mNightView)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.popActivity(this);
        mUnbinder.unbind();
        disposeAll();
        clearReferences();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and closes through ActivityNavigator instead of the default back
        // handling; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityNavigator.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
        clearReferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume and cleared by clearReferences in onPause and onDestroy.
        KuJiangApp.getInstance().setCurrentActivity(this);
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    /**
     * 获取布局
     *
     * @return layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 获取页面名称
     *
     * @return 页面名称
     */
    protected abstract String getPageName();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化Data
     */
    protected abstract void initData();

    /**
     * Third setup hook, called from onCreate after initView and initData.
     */
    protected abstract void initContentView();
}
