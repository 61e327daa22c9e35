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

/**
 * Dialog fragment with a layout bound by ButterKnife. After the view exists (and with it the
 * dialog) the hooks run in this order: initViews, initContentView, initListeners.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initListeners();

    protected void initViews(View view) {
    }

    protected void initContentView(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initContentView(view);
        initListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Shows the dialog unless it is already showing. Allowed after the state was saved, since
     * callers show dialogs from asynchronous results.
     */
    public void showDialog(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
