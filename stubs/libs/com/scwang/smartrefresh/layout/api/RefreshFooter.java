// Stand-in for SmartRefreshLayout 1.0.x: a small working replacement of the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** A pull-up footer view driven by {@link RefreshLayout}. */
public interface RefreshFooter extends RefreshInternal {
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /** Shows (true) or leaves the "no more data" state; returns true when the footer draws it itself. */
    boolean setLoadmoreFinished(boolean finished);
}
