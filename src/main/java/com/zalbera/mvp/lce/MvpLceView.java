package com.zalbera.mvp.lce;

import com.zalbera.mvp.MvpView;

/**
 * A view that shows one of three states: loading, content (data of type M) or error.
 * With pullToRefresh the content stays on screen while loading or after an error.
 */
public interface MvpLceView<M> extends MvpView {

    void showLoading(boolean pullToRefresh);

    void showContent();

    void showError(Throwable e, boolean pullToRefresh);

    void bindData(M data);

    void loadData(boolean pullToRefresh);
}
