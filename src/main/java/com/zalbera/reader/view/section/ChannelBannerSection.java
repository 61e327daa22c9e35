/*
 * Shows one channel cell as a swiping banner with a circle indicator, as a single-item section of
 * the sectioned RecyclerView adapter. Each bind builds a fresh ChannelBannerAdapter over the
 * cell's data list and sets a tap listener that looks up the tapped entry in that same list. A tap
 * stores the entry's ti value on the ConfigureManager singleton and then opens SchemeActivity with
 * the entry's action as the uri extra. When the holder is finalized, it stops the banner and then
 * releases its bindings.
 */
package com.zalbera.reader.view.section;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BannerBean;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.view.activity.SchemeActivity;
import com.zalbera.reader.view.adapter.ChannelBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

public class ChannelBannerSection extends Section {

    private final ChannelCollectionBean.CellDataBean mCellItemBean;

    public ChannelBannerSection(ChannelCollectionBean.CellDataBean cellDataBean) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_channel_banner)
                .build());
        mCellItemBean = cellDataBean;
    }

    @Override
    public int getContentItemsTotal() {
        // A null cell yields zero items, so the bind method, which reads mCellItemBean without a
        // null check, runs only for a non-null cell.
        return mCellItemBean==null ? 0 : 1;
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
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {

        ChannelBannerHolder viewHolder = (ChannelBannerHolder)holder;

        // A new adapter and indicator are set on every bind, replacing whatever a recycled holder
        // showed before; the setters return the banner, which lets the calls chain.
        ChannelBannerAdapter adapter = new ChannelBannerAdapter(mCellItemBean.getCell_data());
        viewHolder.mBannerView
                .setAdapter(adapter)
                .setIndicator(new CircleIndicator(holder.itemView.getContext()));
        viewHolder.mBannerView.setOnBannerListener((data, bannerPosition) -> {
                // bannerPosition indexes the same list passed to the adapter, so it matches the tapped
                // page. Null entries make the tap do nothing.
                BannerBean bannerBean = mCellItemBean.getCell_data().get(bannerPosition);
                if(bannerBean == null){
                    return;
                }
                // The ti value is written to the ConfigureManager singleton before the intent is
                // built and sent, so it is already set when SchemeActivity is started.
                ConfigureManager.getInstance().setHeaderTi(bannerBean.getTi());
                Intent intent = new Intent(holder.itemView.getContext(), SchemeActivity.class);
                intent.putExtra("uri", bannerBean.getAction());
                ActivityNavigator.navigateTo(intent);
        });
    }

    static class ChannelBannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        Banner mBannerView;

        private Unbinder mUnbinder;

        public ChannelBannerHolder(View itemView) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this, itemView);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            // stop must run before unbind, because unbind sets mBannerView to null and the call
            // would then throw a NullPointerException.
            mBannerView.stop();
            mUnbinder.unbind();
        }
    }
}
