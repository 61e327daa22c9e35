package com.zalbera.mvp.viewstate.lce;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.viewstate.ViewState;

/**
 * View state of an LCE view: which of loading, content or error was last shown.
 */
public interface LceViewState<M, V extends MvpLceView<M>> extends ViewState<V> {

    void setStateShowContent(M loadedData);

    void setStateShowError(Throwable e, boolean pullToRefresh);

    void setStateShowLoading(boolean pullToRefresh);
}
