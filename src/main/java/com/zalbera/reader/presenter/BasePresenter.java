package com.zalbera.reader.presenter;

import com.zalbera.mvp.MvpBasePresenter;
import com.zalbera.mvp.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base for the non-queuing presenters. It collects every Rx subscription in one lazily created
 * CompositeDisposable and disposes them all when the presenter is destroyed.
 */
public class BasePresenter<V extends MvpView> extends MvpBasePresenter<V> {
    protected CompositeDisposable disposables;

    /**
     * RxJava's CompositeDisposable disposes anything added after it has itself been disposed. The
     * field is never reset, so requests started after destroy() are cancelled at once.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void destroy() {
        // The parent is destroyed first, then pending requests are cancelled.
        super.destroy();
        clearDisposables();
    }
}
