// Stand-in for SmartRefreshLayout 1.0.x: a small working replacement of the members this app calls.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** Converts dp to px with the system display density (no Context needed). */
public class DensityUtil {

    public int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
