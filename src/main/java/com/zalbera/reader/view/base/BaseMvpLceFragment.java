/*
 * Base for MvpLceFragment subclasses that inflates getLayoutId once per instance and returns the
 * same view whenever the framework asks for the view again. Each onCreateView rebinds ButterKnife
 * and each onDestroyView unbinds it. isInit makes initViews and initData run only on the first
 * onViewCreated. Subscriptions from addDisposable live until onDestroy disposes them.
 */
package com.zalbera.reader.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.lce.impl.MvpLceFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseMvpLceFragment<M, V extends MvpLceView<M>, P extends MvpPresenter<V>> extends MvpLceFragment<M, V, P> {

    /**
     * Remains true after the view is destroyed, so a recreated view skips the subclass setup.
     */
    private boolean isInit;
    /**
     * Outlives onDestroyView, so a returning fragment shows the same widgets and their state.
     */
    private View mContentView;
    private Unbinder mUnbinder;

    protected CompositeDisposable disposables;

    protected abstract int getLayoutId();

    protected abstract void initViews(View content);

    protected abstract void initData();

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(getLayoutId(), container, false);
        }
        // Repeated on each creation because onDestroyView unbinds and nulls the bound fields.
        mUnbinder = ButterKnife.bind(this, mContentView);
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        // A reused view may still be attached to its former container; Android throws when adding
        // a view that already has a parent, so it is removed first.
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initData runs once per instance, so what it subscribes lives until the instance goes.
        disposeSubscriptions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInit) {
            isInit = true;
            // Passes the cached view, identical to what onCreateView returned.
            initViews(mContentView);
            initData();
        }
    }

}
