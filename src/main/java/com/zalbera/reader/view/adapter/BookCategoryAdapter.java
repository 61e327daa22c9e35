/*
 * Lists chapter names and colors one chosen chapter differently. setSelectedPos records the chosen
 * index and redraws all rows, and convert compares each row's adapter position with that index.
 */
package com.zalbera.reader.view.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChapterListBean;

import java.util.List;

public class BookCategoryAdapter extends BaseQuickAdapter<ChapterListBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPos is called.
     */
    private int mSelectedPos;

    public BookCategoryAdapter(@Nullable List<ChapterListBean> data) {
        super(R.layout.item_book_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterListBean item) {
        helper.setText(R.id.tv_chapter, item.getChapter_name());
        if (helper.getAdapterPosition() == mSelectedPos) {
            helper.setTextColor(R.id.tv_chapter, ContextCompat.getColor(mContext, R.color.read_category_selected));
        } else {
            helper.setTextColor(R.id.tv_chapter, ContextCompat.getColor(mContext, R.color.black_text));
        }
    }

    public void setSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
        // A full redraw so that the row highlighted before also loses its color.
        notifyDataSetChanged();
    }
}
