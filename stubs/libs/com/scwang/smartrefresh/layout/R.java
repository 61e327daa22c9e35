// Stand-in for SmartRefreshLayout 1.0.x: its R, pointing at the attributes declared in res/values/stubs_refresh.xml.
package com.scwang.smartrefresh.layout;

/** The library's styleables, shared with the app's R so that indices match the merged resources. */
public final class R {

    public static final class styleable {
        public static final int[] ClassicsHeader = com.zalbera.reader.R.styleable.ClassicsHeader;
        public static final int[] ClassicsFooter = com.zalbera.reader.R.styleable.ClassicsFooter;
    }
}
