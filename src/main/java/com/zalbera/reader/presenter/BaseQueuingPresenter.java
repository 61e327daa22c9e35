package com.zalbera.reader.presenter;

import com.zalbera.mvp.MvpQueuingBasePresenter;
import com.zalbera.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Same disposable handling as BasePresenter, built on MvpQueuingBasePresenter. Subclasses use its
 * onceViewAttached alongside ifViewAttached.
 */
public class BaseQueuingPresenter<V extends MvpView> extends MvpQueuingBasePresenter<V>{
    protected CompositeDisposable disposables;

    /**
     * The set is created on the first request, so a presenter that never subscribes never
     * allocates one.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void destroy() {
        super.destroy();
        clearDisposables();
    }

    /**
     * After this call the set stays disposed, and any later addDisposable cancels its subscription
     * immediately.
     */
    protected void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
