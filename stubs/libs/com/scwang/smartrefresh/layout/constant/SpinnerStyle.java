// Stand-in for SmartRefreshLayout 1.0.x: a small working replacement of the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves; this layout supports Translate (moves with the content). */
public enum SpinnerStyle {
    Translate
}
