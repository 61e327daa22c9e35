/*
 * Reports fast repeated clicks using static state shared by all callers; the shorter overloads use
 * a 1000 ms gap, and the no-argument form uses view id -1.
 */
package com.zalbera.reader.utils;

public class ViewClickUtils {
    private static long lastClickTime;

    private static long DIFF = 1000;

    private static int lastViewId = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    /**
     * 是否是快速双击
     */
    public static boolean isFastDoubleClick(int viewId) {
        return isFastDoubleClick(viewId, DIFF);
    }

    public static boolean isFastDoubleClick(int viewId, long diff) {
        long time = System.currentTimeMillis();
        long lastTime = lastClickTime;
        if (lastViewId == viewId) {
            // A repeat returns without updating lastClickTime, so the gap counts from the last
            // accepted click.
            if ((lastTime > 0) && (time - lastTime) < diff) {
                return true;
            }
        }
        lastClickTime = time;
        lastViewId = viewId;
        return false;
    }


}
