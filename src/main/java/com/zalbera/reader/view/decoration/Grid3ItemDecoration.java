/*
 * Gives every cell of a RecyclerView the same left and right inset and a fixed bottom gap, with
 * its own bottom gap for the item at the adapter's last position. Each cell carries space on both
 * sides, so neighbouring cells end up 2 × space apart.
 */
package com.zalbera.reader.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 3列表格间距
 */
public class Grid3ItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int bottomSpace;
    private final int lastSpace;

    public Grid3ItemDecoration(int space, int bottomSpace, int lastSpace) {
        this.space = space;
        this.bottomSpace = bottomSpace;
        this.lastSpace = lastSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = outRect.right = space;
        outRect.bottom = bottomSpace;
        //设置最后一项底部间距
        if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
            // The test uses the adapter's item count, so only the real last item gets lastSpace,
            // not the last child visible on screen.
            outRect.bottom = lastSpace;
        }
    }
}
