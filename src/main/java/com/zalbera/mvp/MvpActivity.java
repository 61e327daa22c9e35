package com.zalbera.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that owns a presenter. The presenter is created and attached inside onCreate, before
 * the subclass sets its content, and kept across configuration changes; it is detached in
 * onDestroy and destroyed when the activity is finished for good. A kept presenter is attached
 * only in onPostCreate, once the new content exists, since it may deliver queued results at once.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity {

    protected P presenter;
    private boolean attachPending;

    @NonNull
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MvpRetainedState retained = MvpRetainedState.of(this);
        presenter = (P) retained.presenter;
        if (presenter == null) {
            presenter = createPresenter();
            retained.presenter = presenter;
            presenter.attachView((V) this);
        } else {
            attachPending = true;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (attachPending) {
            attachPending = false;
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        if (!isChangingConfigurations()) {
            presenter.destroy();
        }
    }
}
