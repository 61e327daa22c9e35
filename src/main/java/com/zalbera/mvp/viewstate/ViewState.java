package com.zalbera.mvp.viewstate;

import com.zalbera.mvp.MvpView;

/**
 * What a view showed, kept so it can be shown again on a recreated view.
 */
public interface ViewState<V extends MvpView> {

    /**
     * Puts the kept state back onto the view.
     *
     * @param retained true when the state was kept in memory, false when read from a Bundle
     */
    void apply(V view, boolean retained);
}
