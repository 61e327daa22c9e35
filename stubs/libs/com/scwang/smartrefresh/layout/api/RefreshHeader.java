// Stand-in for SmartRefreshLayout 1.0.x: a small working replacement of the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** A pull-down header view driven by {@link RefreshLayout}. */
public interface RefreshHeader extends RefreshInternal {
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);
}
