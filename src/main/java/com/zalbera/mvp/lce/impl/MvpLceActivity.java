package com.zalbera.mvp.lce.impl;

import com.zalbera.mvp.MvpActivity;
import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.lce.MvpLceView;

/**
 * Activity with loading, content and error views (ids loadingView, contentView, errorView),
 * looked up whenever the content view is set. A click on the error view loads again.
 */
public abstract class MvpLceActivity<M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpActivity<V, P> implements MvpLceView<M> {

    private final LceViews lce = new LceViews();

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        lce.find(getWindow().getDecorView(), () -> loadData(false));
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        lce.showLoading(pullToRefresh);
    }

    @Override
    public void showContent() {
        lce.showContent();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        lce.showError(e, pullToRefresh);
    }
}
