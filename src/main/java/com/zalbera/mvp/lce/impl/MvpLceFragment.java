package com.zalbera.mvp.lce.impl;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalbera.mvp.MvpFragment;
import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.lce.MvpLceView;

/**
 * Fragment with loading, content and error views (ids loadingView, contentView, errorView),
 * looked up on every onViewCreated. A click on the error view goes to
 * {@link #onErrorViewClicked()}.
 */
public abstract class MvpLceFragment<M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpFragment<V, P> implements MvpLceView<M> {

    private final LceViews lce = new LceViews();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lce.find(view, this::onErrorViewClicked);
    }

    /**
     * Retry path taken from the error view: loads again from scratch.
     */
    protected void onErrorViewClicked() {
        loadData(false);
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
