/*
 * Lists chapter names for the reader's table of contents. Each row is colored from the current
 * reading settings, and one selected row is highlighted. setSelectedPos stores that position and
 * redraws every row.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dpx.adapter.abslistview.CommonAdapter;
import com.dpx.adapter.abslistview.ViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChapterListBean;
import com.zalbera.reader.model.manager.ReadSettingManager;

import java.util.List;

public class ReadCategoryAdapter extends CommonAdapter<ChapterListBean> {

    /**
     * Defaults to 0, so the first chapter is highlighted until setSelectedPos is called.
     */
    private int mSelectedPos;

    public ReadCategoryAdapter(Context context, List<ChapterListBean> data) {
        super(context, R.layout.item_read_category, data);
    }

    @Override
    protected void a(ViewHolder holder, ChapterListBean item, int position) {
        holder.setText(R.id.tv_chapter, item.getChapter_name());
        // Night mode uses a fixed night text color. Otherwise the color comes from the current
        // page style, so a style change appears only after the next rebind.
        if (ReadSettingManager.getInstance().isNightMode()) {
            holder.setTextColor(R.id.tv_chapter, ContextCompat.getColor(a, R.color.read_text_color_night));
        } else {
            holder.setTextColor(R.id.tv_chapter, ContextCompat.getColor(a, ReadSettingManager.getInstance().getPageStyle().getFontColor()));
        }
        // Applied last, so the selected color overrides either theme color.
        if (position == mSelectedPos) {
            holder.setTextColor(R.id.tv_chapter, ContextCompat.getColor(a, R.color.read_category_selected));
        }
    }

    public void setSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
        notifyDataSetChanged();
    }
}
