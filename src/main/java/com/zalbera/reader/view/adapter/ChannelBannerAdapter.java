/*
 * Shows banner images in a youth Banner widget, one full-size image per page. The library calls
 * onCreateHolder to build a bare ImageView for each page holder. It then calls onBindView to load
 * that page's image URL into the view through Glide with rounded corners. The holder keeps the
 * ImageView itself as its cover.
 */
package com.zalbera.reader.view.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalbera.reader.model.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ChannelBannerAdapter extends BannerAdapter<BannerBean, ChannelBannerAdapter.BannerViewHolder> {
    public ChannelBannerAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes each page image fill the banner. The CENTER_CROP
        // scale type then trims images of another aspect ratio instead of stretching them.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        Glide.with(holder.itemView)
                .load(data.getImg_url())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(holder.cover);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;

        public BannerViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.cover = itemView;
        }
    }

}
