package com.zalbera.reader.utils;

import android.view.View;

public final class UIHelper {

    private UIHelper() {
    }

    /**
     * Fills coord with the left/top of descendant relative to its top-most ancestor view, which
     * also works for a view tree that is not attached to a window.
     */
    public static void getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        int x = 0;
        int y = 0;
        View view = descendant;
        while (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            x += view.getLeft() - parent.getScrollX();
            y += view.getTop() - parent.getScrollY();
            view = parent;
        }
        coord[0] = x;
        coord[1] = y;
    }
}
