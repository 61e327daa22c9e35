/*
 * Adds the same pixel inset on all four sides of each RecyclerView item; with an offset of 8, two
 * adjacent items sit 16 pixels apart.
 */
package com.zalbera.reader.view.base.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same offset on all four sides.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int mOffset;

    /**
     * Taken as pixels and used as given.
     */
    public ItemOffsetDecoration(int offsetPx) {
        mOffset = offsetPx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(mOffset, mOffset, mOffset, mOffset);
    }
}
