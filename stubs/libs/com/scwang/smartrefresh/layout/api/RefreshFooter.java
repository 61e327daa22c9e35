// Stand-in for SmartRefreshLayout 1.0.x: a small working replacement of the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A pull-up footer view driven by {@link RefreshLayout}. */
public interface RefreshFooter {
    @NonNull
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /** Loading has started. */
    void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight);

    /** Loading has ended; returns how many ms the layout waits before closing the footer. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Shows (true) or leaves the "no more data" state; returns true when the footer draws it itself. */
    boolean setLoadmoreFinished(boolean finished);
}
