package com.zalbera.mvp;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Presenter that talks to its view only while one is attached. Actions sent while no view is
 * attached are dropped.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    /**
     * Work to run against the attached view.
     */
    public interface ViewAction<V> {
        void run(@NonNull V view);
    }

    // Weak, so a presenter kept alive by a pending request does not hold a finished screen.
    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void destroy() {
        detachView();
    }

    /**
     * Runs the action now if a view is attached, otherwise does nothing.
     */
    public void ifViewAttached(@NonNull ViewAction<V> action) {
        V view = view();
        if (view != null) {
            action.run(view);
        }
    }

    /**
     * Same as {@link #ifViewAttached}.
     */
    public void withView(@NonNull ViewAction<V> action) {
        ifViewAttached(action);
    }

    /** The attached view, or null. */
    V view() {
        return viewRef == null ? null : viewRef.get();
    }
}
