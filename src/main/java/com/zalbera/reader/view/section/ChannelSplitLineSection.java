/*
 * Adds one fixed divider row to a sectioned list. The section always reports a single item
 * inflated from the split-line layout. Binding does nothing because the row carries no data.
 */
package com.zalbera.reader.view.section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.reader.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

public class ChannelSplitLineSection extends Section {


    public ChannelSplitLineSection() {
        // Only the item layout is set, so the row's look comes entirely from that layout.
        super(SectionParameters.builder().itemResourceId(R.layout.item_channel_split_line).build());
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ChannelBannerHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
    }

    @Override
    public int getContentItemsTotal() {
        // Always one item, whatever the data, so a line appears wherever this section is added.
        return 1; // number of items of this section
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Holder with no view fields. It keeps the unbinder only so that finalize can release the
     * binding.
     */
    static class ChannelBannerHolder extends RecyclerView.ViewHolder {
        private Unbinder mUnbinder;

        public ChannelBannerHolder(View view) {
            super(view);
            mUnbinder = ButterKnife.bind(this, view);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            mUnbinder.unbind();
        }
    }
}
