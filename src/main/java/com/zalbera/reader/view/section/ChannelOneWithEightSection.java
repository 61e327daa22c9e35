/*
 * Shows one channel cell as a titled book block whose first book fills a whole row above smaller
 * tiles, as a single-item section. The section keeps the cell and a color position. The holder
 * builds a four-column grid with a ChannelOneWithEightStyleAdapter that gets that color position.
 * Each bind sets the header text and gives the adapter the cell's books after marking the first
 * one as FIRST.
 */
package com.zalbera.reader.view.section;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.adapter.ChannelOneWithEightStyleAdapter;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;
import java.util.List;

public class ChannelOneWithEightSection extends Section {

    private final ChannelCollectionBean.CellDataBean mCellItemBean;
    private final int colorPosition;

    public ChannelOneWithEightSection(ChannelCollectionBean.CellDataBean cellDataBean, int colorPosition) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.home_channel_item_section)
                .build());
        mCellItemBean = cellDataBean;
        this.colorPosition = colorPosition;
    }

    @Override
    public int getContentItemsTotal() {
        // A null cell gives zero items, so the bind, which reads mCellItemBean unchecked, only
        // runs for a non-null cell.
        return mCellItemBean==null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ChannelOneWithEightViewHolder(view, colorPosition);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelOneWithEightViewHolder viewHolder = (ChannelOneWithEightViewHolder)holder;

        viewHolder.tvHeader.setText(mCellItemBean.getCell_name());

        List<BookBean> books = mCellItemBean.getBook_data();
        if(books!=null && books.size()>0){
            // The FIRST type is written into the cell's own BookBean, so it stays set across
            // rebinds; a null or empty list skips the mark and is passed on as it is.
            books.get(0).setItemType(BookBean.FIRST);
        }
        // The same list object whose first entry was just marked is handed to the adapter.
        viewHolder.styleAdapter.setNewData(books);
    }

    static class ChannelOneWithEightViewHolder extends RecyclerView.ViewHolder{
        private Unbinder mUnbinder;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.rv)
        RecyclerView recyclerView;

        ChannelOneWithEightStyleAdapter styleAdapter;

        public ChannelOneWithEightViewHolder(View itemView, int colorPosition) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this,itemView);
            // 7 dp of padding goes on both the left and the right of the grid; top and bottom stay
            // 0.
            int leftPadding = ScreenUtils.dpToPx(7);
            // Four columns, matching the span of 4 returned for position 0 below.
            GridLayoutManager layoutManager = new GridLayoutManager(this.itemView.getContext(), 4);
            recyclerView.setPadding(leftPadding, 0, leftPadding, 0);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            // The section's colorPosition is read once, when the holder is created.
            styleAdapter = new ChannelOneWithEightStyleAdapter(new ArrayList<>(), colorPosition);
            // the first item spans the whole row
            styleAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
                if(position == 0){
                    // With 9 books, position 0 takes all 4 spans of the first row and the other 8
                    // fill two rows of 4, one span each.
                    return 4;
                }else{
                    return 1;
                }
            });
            recyclerView.setAdapter(styleAdapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            // Releasing the bindings nulls tvHeader, tvMore and recyclerView on this holder.
            mUnbinder.unbind();
        }
    }
}
