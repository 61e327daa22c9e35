package com.zalbera.reader.view.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.MvpView;

/**
 * Dialog fragment with a presenter. The presenter is created in onCreate, attached while the
 * view exists and destroyed with the fragment. On each show the hooks run in this order:
 * initViews, initData, initListeners, onPrepare.
 */
public abstract class BaseMvpDialogFragment<V extends MvpView, P extends MvpPresenter<V>> extends DialogFragment {

    private P mPresenter;
    private Unbinder mUnbinder;

    @NonNull
    public abstract P createPresenter();

    protected abstract int getLayoutId();

    public P getPresenter() {
        return mPresenter;
    }

    protected void initViews(View v) {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    /**
     * Fills the dialog for this show; called every time the dialog is shown.
     */
    protected void onPrepare() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.attachView((V) this);
        initViews(view);
        initData();
        initListeners();
        onPrepare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    /**
     * Shows the dialog unless it is already showing; allowed after the state was saved.
     */
    public void showDialog(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
