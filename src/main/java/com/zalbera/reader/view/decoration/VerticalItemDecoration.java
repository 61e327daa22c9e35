/*
 * Spaces the rows of a vertical RecyclerView by setting only the bottom offset: bottomSpace under
 * each item and lastSpace under the item at the adapter's final position, while left, right and
 * top stay zero.
 */
package com.zalbera.reader.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final int bottomSpace;
    private final int lastSpace;

    public VerticalItemDecoration(int bottomSpace, int lastSpace) {
        this.bottomSpace = bottomSpace;
        this.lastSpace = lastSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        //设置最后一项底部间距
        if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = lastSpace;
        } else {
            outRect.bottom = bottomSpace;
        }
    }
}
