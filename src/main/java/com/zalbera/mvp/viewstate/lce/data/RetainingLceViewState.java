/*
 * Records the last loading, content or error state of an LCE view in memory and replays it. Each
 * setState call overwrites the state, the pull flag, the error and sometimes the data. apply
 * rebinds kept data first when a refresh ran over it, then shows loading or error.
 */
package com.zalbera.mvp.viewstate.lce.data;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.viewstate.lce.LceViewState;

/**
 * LCE view state kept in memory only (across a configuration change, not in a Bundle).
 */
public class RetainingLceViewState<M, V extends MvpLceView<M>> implements LceViewState<M, V> {

    private static final int STATE_LOADING = 0;
    private static final int STATE_CONTENT = 1;
    private static final int STATE_ERROR = 2;

    /**
     * Starts as a plain first load: state loading, pullToRefresh false, data null, so apply before
     * any setState call shows only the full loading view.
     */
    private int state = STATE_LOADING;
    private boolean pullToRefresh;
    private M data;
    private Throwable error;

    @Override
    public void setStateShowContent(M loadedData) {
        state = STATE_CONTENT;
        data = loadedData;
        error = null;
    }

    @Override
    public void setStateShowError(Throwable e, boolean pullToRefresh) {
        state = STATE_ERROR;
        error = e;
        this.pullToRefresh = pullToRefresh;
        // A failed refresh still shows the old content, so the data is kept for it.
        if (!pullToRefresh) {
            data = null;
        }
    }

    @Override
    public void setStateShowLoading(boolean pullToRefresh) {
        state = STATE_LOADING;
        this.pullToRefresh = pullToRefresh;
        error = null;
    }

    @Override
    public void apply(V view, boolean retained) {
        if (state == STATE_CONTENT) {
            view.bindData(data);
            view.showContent();
            return;
        }
        // Example: content shown, then a refresh fails with pullToRefresh true. Data survives, so
        // apply binds and shows the content, then calls showError with true, which leaves the
        // content on screen.
        boolean withContent = pullToRefresh && data != null;
        if (withContent) {
            view.bindData(data);
            view.showContent();
        }
        if (state == STATE_LOADING) {
            view.showLoading(pullToRefresh);
        } else {
            view.showError(error, pullToRefresh);
        }
    }
}
