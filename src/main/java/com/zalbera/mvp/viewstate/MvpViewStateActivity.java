package com.zalbera.mvp.viewstate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalbera.mvp.MvpActivity;
import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.MvpRetainedState;
import com.zalbera.mvp.MvpView;

/**
 * Activity with a view state. A fresh view state exists from onCreate on, so the subclass can
 * record into it while it builds its screen. In onPostCreate the state of the previous instance
 * replaces it and is applied: the in-memory one after a configuration change, else one read from
 * the saved instance state ({@link RestorableViewState}). With none, the fresh one is kept.
 */
public abstract class MvpViewStateActivity<V extends MvpView, P extends MvpPresenter<V>, VS extends ViewState<V>>
        extends MvpActivity<V, P> {

    private static final String KEY_VIEW_STATE = "com.zalbera.mvp.viewstate";

    protected VS viewState;

    @NonNull
    public abstract VS createViewState();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewState = createViewState();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        restoreViewState(savedInstanceState);
        // A kept presenter is attached only after the old state is back, so its newer results win.
        super.onPostCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private void restoreViewState(@Nullable Bundle savedInstanceState) {
        MvpRetainedState retained = MvpRetainedState.of(this);
        VS previous = (VS) retained.viewState;
        boolean inMemory = previous != null;
        if (!inMemory && savedInstanceState != null && viewState instanceof RestorableViewState) {
            previous = (VS) ((RestorableViewState<V>) viewState)
                    .restoreInstanceState(savedInstanceState.getBundle(KEY_VIEW_STATE));
        }
        if (previous == null) {
            retained.viewState = viewState;
            return;
        }
        viewState = previous;
        retained.viewState = viewState;
        viewState.apply((V) this, inMemory);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewState instanceof RestorableViewState) {
            Bundle state = new Bundle();
            ((RestorableViewState<V>) viewState).saveInstanceState(state);
            outState.putBundle(KEY_VIEW_STATE, state);
        }
    }
}
