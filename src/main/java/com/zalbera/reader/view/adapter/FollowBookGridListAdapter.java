/*
 * Binds followed books into a bookshelf grid that has an edit mode for multi-selection. convert
 * sets a completed or serial tag, loads the rounded cover, and shows the selection marker only
 * while editing. A tap on the cover either toggles that marker and reports the new state with its
 * position, or reports a plain item click; both go through OnBookShelfClickListener. allSelect,
 * cancleAllSelect and setIsEdit change the shared flags and rebind every row, so marker states are
 * taken from allSelect at rebind time. SpaceItemDecoration spaces the three-column grid.
 */
package com.zalbera.reader.view.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.ScreenUtils;

import java.util.List;

public class FollowBookGridListAdapter extends BaseQuickAdapter<FollowBookBean, BaseViewHolder> {

    /**
     * isEdit decides whether markers are visible and what a cover tap does. allSelect is the state
     * every marker is given on rebind while editing.
     */
    private boolean isEdit = false;
    private boolean allSelect = false;
    private boolean cancleAllSelect = false;
    /**
     * Built once and shared by every bind; it rounds corners by 10 dp.
     */
    private final RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(10)));

    private OnBookShelfClickListener mOnBookShelfClickListener;

    public FollowBookGridListAdapter(@Nullable List<FollowBookBean> data, OnBookShelfClickListener onBookShelfClickListener) {
        super(R.layout.item_bookshelf_grid_layout, data);
        mOnBookShelfClickListener = onBookShelfClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBookBean item) {
        final ImageView iv_book_cover = helper.getView(R.id.iv_book_cover);
        final ImageView iv_book_select = helper.getView(R.id.iv_book_select);
        TextView tvBookTag = helper.getView(R.id.tv_book_tag);
        // A value of 1 shows the completed tag; any other value, including 0, shows the serial
        // tag.
        if (item.getIs_completed() == 1) {
            tvBookTag.setText("完结");
            tvBookTag.setBackgroundResource(R.drawable.bookshelf_shape_tag_end);
        } else {
            tvBookTag.setText("连载");
            tvBookTag.setBackgroundResource(R.drawable.bookshelf_shape_tag_serial);
        }
        Glide.with(helper.itemView.getContext())
                .load(item.getCover())
                .apply(mRequestOptions)
                .into(iv_book_cover);
        // Each rebind resets every marker to allSelect. Selections toggled by tapping are
        // therefore kept only in what the listener was told.
        iv_book_select.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            iv_book_select.setSelected(allSelect);
        }

        // getAdapterPosition is read at click time, not captured at bind, so the reported position
        // follows later inserts or removals.
        iv_book_cover.setOnClickListener(v -> {
            if (isEdit) {
                iv_book_select.setSelected(!iv_book_select.isSelected());
                if (mOnBookShelfClickListener != null) {
                    mOnBookShelfClickListener.onBookEditStatusChange(iv_book_select.isSelected(), helper.getAdapterPosition());
                }
            } else {
                if (mOnBookShelfClickListener != null) {
                    mOnBookShelfClickListener.onItemClick(helper.getAdapterPosition());
                }
            }
        });

        TextView iv_book_name = helper.getView(R.id.iv_book_name);
        iv_book_name.setText(item.getBook_name());
    }

    public void allSelect() {
        allSelect = true;
        cancleAllSelect = false;
        notifyDataSetChanged();
    }

    public void cancleAllSelect() {
        allSelect = false;
        cancleAllSelect = true;
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode clears both select flags, so all markers start unselected.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        allSelect = false;
        cancleAllSelect = false;
        notifyDataSetChanged();
    }

    public interface OnBookShelfClickListener {
        void onBookEditStatusChange(boolean select, int position);

        void onItemClick(int position);
    }

    /**
     * Spaces items in a grid of three per row. The first column gets the fixed left gap, the other
     * columns split the leftover width, and every row after the first gets the top gap. Both gaps
     * are given in dp and converted once in the constructor.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mLeft, mTop;

        public SpaceItemDecoration(int left, int top) {
            this.mLeft = ScreenUtils.dpToPx(left);
            this.mTop = ScreenUtils.dpToPx(top);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // 每行 3 个，剩余宽度平分为两个间隔
            int space = (parent.getWidth() - (view.getLayoutParams().width * 3)) / 2;
            LogUtils.d(TAG, "getItemOffsets: "+parent.getChildAdapterPosition(view)+space);
            // Positions 0, 3, 6 and so on are first in their row.
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
                // 每行第一个使用固定的左侧间隔
                outRect.left = mLeft;
            } else {
                outRect.left = space;
            }
            //布局是位置 除以每行总个数，如果结果为0 则是第一行不需要顶部padding
            if (parent.getChildAdapterPosition(view) / 3 == 0) {
                outRect.top = 0;
            } else {
                outRect.top = mTop;
            }

        }


    }
}
