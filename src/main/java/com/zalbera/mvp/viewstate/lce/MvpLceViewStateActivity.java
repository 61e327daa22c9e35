package com.zalbera.mvp.viewstate.lce;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.MvpRetainedState;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.lce.impl.MvpLceActivity;

/**
 * LCE activity that records what it shows in an {@link LceViewState}. In onPostCreate, after the
 * subclass has built its screen, the state kept from before a configuration change is applied;
 * without one the first load starts.
 */
public abstract class MvpLceViewStateActivity<M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceActivity<M, V, P> {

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
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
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
        // A kept presenter is attached only after the old state is back, so its newer results win.
        super.onPostCreate(savedInstanceState);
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
