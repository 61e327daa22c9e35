package com.zalbera.mvp;

/**
 * A presenter drives one view at a time. The view is attached while it is usable and detached
 * when it goes away; destroy ends the presenter for good.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();

    /**
     * Final teardown, called once the view will not come back.
     */
    void destroy();
}
