// Stand-in for SmartRefreshLayout 1.0.x: a small working replacement of the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** What a header or footer may ask of the layout that hosts it. */
public interface RefreshKernel {
    /** Fills the area the pulled header uncovers with this colour (0: none). */
    RefreshKernel requestDrawBackgoundForHeader(int backgroundColor);

    /** Fills the area the pulled footer uncovers with this colour (0: none). */
    RefreshKernel requestDrawBackgoundForFooter(int backgroundColor);
}
