package com.zalbera.mvp.viewstate.lce;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.MvpRetainedState;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.lce.impl.MvpLceFragment;

/**
 * LCE fragment that records what it shows in an {@link LceViewState}. When the first view of
 * this instance is ready (onViewStateRestored, after the subclass's onViewCreated work), the
 * state kept from before a configuration change is applied, or the first load starts. Later
 * view recreations of the same instance change nothing.
 */
public abstract class MvpLceViewStateFragment<M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceFragment<M, V, P> {

    protected LceViewState<M, V> viewState;
    private boolean restoringViewState;

    @NonNull
    public abstract LceViewState<M, V> createViewState();

    /**
     * The data now shown, recorded with the content state.
     */
    public abstract M getData();

    @SuppressWarnings("unchecked")
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (viewState != null) {
            return;
        }
        MvpRetainedState retained = MvpRetainedState.of(this);
        viewState = (LceViewState<M, V>) retained.viewState;
        if (viewState == null) {
            viewState = createViewState();
            retained.viewState = viewState;
            loadData(false);
        } else {
            restoringViewState = true;
            viewState.apply((V) this, true);
            restoringViewState = false;
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        super.showLoading(pullToRefresh);
        if (viewState != null && !restoringViewState) {
            viewState.setStateShowLoading(pullToRefresh);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        if (viewState != null && !restoringViewState) {
            viewState.setStateShowContent(getData());
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        if (viewState != null && !restoringViewState) {
            viewState.setStateShowError(e, pullToRefresh);
        }
    }
}
