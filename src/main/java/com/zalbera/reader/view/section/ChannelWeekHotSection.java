/*
 * Shows a weekly popular-books block in a sectioned list: a header with the cell name, a "more"
 * link, and every book of the cell in a nested vertical list. The section holds one cell bean and
 * reports a single item when it is set. getItemViewHolder creates the holder and its adapter once
 * and passes in the cell name. Each bind sets the header, points the "more" link at
 * CurrentWeekMoreActivity with the cell's params and name, and hands the books to the adapter.
 */
package com.zalbera.reader.view.section;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.CurrentWeekMoreActivity;
import com.zalbera.reader.view.adapter.ChannelWeekHotAdapter;
import com.zalbera.reader.view.decoration.VerticalItemDecoration;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

public class ChannelWeekHotSection extends Section {

    private final ChannelCollectionBean.CellDataBean mCellItemBean;

    public ChannelWeekHotSection(ChannelCollectionBean.CellDataBean bean) {
        super(SectionParameters.builder().itemResourceId(R.layout.home_channel_item_section).build());
        mCellItemBean = bean;
    }

    @Override
    public int getContentItemsTotal() {
        // At most one row. A null bean gives an empty section.
        return mCellItemBean!=null ? 1 : 0; // number of items of this section
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ChannelBannerHolder(view, mCellItemBean.getCell_name());
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelBannerHolder channelBannerHolder = (ChannelBannerHolder) holder;
        // The context is read from the item view at bind time and captured by the click listener
        // below.
        final Context context = channelBannerHolder.itemView.getContext();
        channelBannerHolder.tvHeader.setText(mCellItemBean.getCell_name());
        // A new listener replaces the old one on every bind. It reads the section's bean when
        // clicked and passes the cell params and name as the "cellParams" and "cellName" extras.
        channelBannerHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CurrentWeekMoreActivity.class);
                intent.putExtra("cellParams",mCellItemBean.getCell_params());
                intent.putExtra("cellName",mCellItemBean.getCell_name());
                ActivityNavigator.navigateTo(intent);
            }
        });
        // All books are passed as they are, with no trimming; the ranking section, by contrast,
        // splits off the first three.
        channelBannerHolder.adapter.setNewData(mCellItemBean.getBook_data());
    }

    static class ChannelBannerHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.rv)
        RecyclerView recyclerView;

        private Unbinder mUnbinder;
        private final ChannelWeekHotAdapter adapter;

        public ChannelBannerHolder(View view,String cellName){
            super(view);
            mUnbinder = ButterKnife.bind(this, view);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // Added once per holder so the spacing does not stack on rebinding. Both values are in
            // dp, converted to pixels.
            recyclerView.addItemDecoration(new VerticalItemDecoration(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(22)));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            adapter = new ChannelWeekHotAdapter(cellName);
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            mUnbinder.unbind();
        }
    }
}
