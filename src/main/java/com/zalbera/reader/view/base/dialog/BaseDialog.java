package com.zalbera.reader.view.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

/**
 * Plain dialog with a layout and ButterKnife binding. Nothing is inflated until the first show;
 * onCreate then runs the hooks in this order: initWindow, initData, initPresenter, initViews,
 * initListeners.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected void initWindow() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initWindow();
        initData();
        initPresenter();
        initViews();
        initListeners();
    }
}
