/*
 * Shows one ranking block in a sectioned list: a header, the first three books of a cell as a
 * podium with cover, name and category, and the remaining books in a nested vertical list. The
 * section holds a single cell bean and reports one item when that bean is set. getItemViewHolder
 * builds a holder whose nested adapter is given the cell name. onBindItemViewHolder fills the
 * podium and passes the rest of the books to that adapter. Tapping a podium cover stores the
 * book's ti value in ConfigureManager and opens SchemeActivity with the book's action as the "uri"
 * extra.
 */
package com.zalbera.reader.view.section;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.SchemeActivity;
import com.zalbera.reader.view.adapter.ChannelRankAdapter;
import com.zalbera.reader.view.decoration.VerticalItemDecoration;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;
import java.util.List;

public class ChannelRankSection extends Section {

    /**
     * Cell that supplies the header name and the books. When it is null the section has no items.
     */
    private final ChannelCollectionBean.CellDataBean mCellItemBean;
    /**
     * The podium takes MAX_SIZE + 1 books, that is three: index 0 is gold, 1 is silver and 2 is
     * copper.
     */
    public static final int MAX_SIZE = 2;

    public ChannelRankSection(ChannelCollectionBean.CellDataBean bean) {
        super(SectionParameters.builder().itemResourceId(R.layout.home_channel_item_section).build());
        mCellItemBean = bean;
    }

    @Override
    public int getContentItemsTotal() {
        // At most one item, because the whole ranking block is a single row.
        return mCellItemBean != null ? 1 : 0; // number of items of this section
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ChannelBannerHolder(view, mCellItemBean.getCell_name());
    }

    /**
     * Returns a new list from startPosition to the end, empty when the list holds exactly
     * startPosition items. When the list is null or shorter, the same list object is returned
     * unchanged. Example: 5 books with startPosition 3 gives the books at indexes 3 and 4.
     */
    public List<BookBean> getRankList(List<BookBean> beanList, int startPosition) {
        if (beanList != null && beanList.size() >= startPosition) {
            List<BookBean> tempList = new ArrayList<>();
            int size = beanList.size();
            for (int i = startPosition; i < size; i++) {
                tempList.add(beanList.get(i));
            }
            return tempList;
        }
        return beanList;
    }

    /**
     * Returns a new list of the first startLength books only when the list is strictly longer than
     * that; a null list, or one with startLength books or fewer, is returned as the same object.
     * With startLength 3, six books give indexes 0 to 2, exactly three books return the original
     * three, and two books return the original two.
     */
    public List<BookBean> getRankTopList(List<BookBean> beanList, int startLength) {
        if (beanList != null && beanList.size() > startLength) {
            List<BookBean> tempList = new ArrayList<>();
            for (int i = 0; i < startLength; i++) {
                tempList.add(beanList.get(i));
            }
            return tempList;
        }
        return beanList;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelBannerHolder channelBannerHolder = (ChannelBannerHolder) holder;
        channelBannerHolder.tvHeader.setText(mCellItemBean.getCell_name());
        // The "more" link is hidden for rankings.
        channelBannerHolder.tvMore.setVisibility(View.GONE);
        // The result has more than MAX_SIZE entries only when the cell holds at least three books.
        // With zero to two books nothing below runs, and the podium views and nested list keep
        // whatever an earlier bind set.
        List<BookBean> rankTop = getRankTopList(mCellItemBean.getBook_data(), MAX_SIZE + 1);
        if (rankTop != null && rankTop.size() > MAX_SIZE) {
            // The order of the fields does not follow the list order: the first book is gold, the
            // second silver and the third copper.
            BookBean bookBeanSilver = rankTop.get(1);
            BookBean bookBeanGold = rankTop.get(0);
            BookBean bookBeanCopper = rankTop.get(2);
            // The same rounded-corner option, 5 dp converted to pixels, is applied to all three
            // covers.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(5)));
            Glide.with(holder.itemView.getContext()).load(bookBeanSilver.getCover()).apply(requestOptions).into(channelBannerHolder.mSilverIv);
            Glide.with(holder.itemView.getContext()).load(bookBeanGold.getCover()).apply(requestOptions).into(channelBannerHolder.mGoldIv);
            Glide.with(holder.itemView.getContext()).load(bookBeanCopper.getCover()).apply(requestOptions).into(channelBannerHolder.mCopperIv);
            channelBannerHolder.mSilverTv.setText(bookBeanSilver.getBook_name());
            channelBannerHolder.mGoldTv.setText(bookBeanGold.getBook_name());
            channelBannerHolder.mCopperTv.setText(bookBeanCopper.getBook_name());

            channelBannerHolder.mTagSilver.setText(bookBeanSilver.getCategory());
            channelBannerHolder.mTagGold.setText(bookBeanGold.getCategory());
            channelBannerHolder.mTagCopper.setText(bookBeanCopper.getCategory());

            // Each bind replaces the earlier listeners, so a recycled holder opens the book it
            // currently shows. The ti value is stored before the intent is sent.
            channelBannerHolder.mSilverIv.setOnClickListener(v -> {
                ConfigureManager.getInstance().setHeaderTi(bookBeanSilver.getTi());
                Intent intent = new Intent(channelBannerHolder.itemView.getContext(), SchemeActivity.class);
                intent.putExtra("uri", bookBeanSilver.getAction());
                ActivityNavigator.navigateTo(intent);
            });
            channelBannerHolder.mGoldIv.setOnClickListener(v -> {
                ConfigureManager.getInstance().setHeaderTi(bookBeanGold.getTi());
                Intent intent = new Intent(channelBannerHolder.itemView.getContext(), SchemeActivity.class);
                intent.putExtra("uri", bookBeanGold.getAction());
                ActivityNavigator.navigateTo(intent);
            });
            channelBannerHolder.mCopperIv.setOnClickListener(v -> {
                ConfigureManager.getInstance().setHeaderTi(bookBeanCopper.getTi());
                Intent intent = new Intent(channelBannerHolder.itemView.getContext(), SchemeActivity.class);
                intent.putExtra("uri", bookBeanCopper.getAction());
                ActivityNavigator.navigateTo(intent);
            });
            // Books from index 3 onward go to the nested list. With exactly three books an empty
            // new list is passed.
            channelBannerHolder.adapter.setNewData(getRankList(mCellItemBean.getBook_data(), MAX_SIZE + 1));
        }
    }

    /**
     * The nested list setup and its adapter are created once per holder and reused on every bind.
     */
    static class ChannelBannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.rv)
        RecyclerView recyclerView;
        @BindView(R.id.cl_rank)
        ConstraintLayout constraintLayout;
        @BindView(R.id.iv_silver)
        ImageView mSilverIv;
        @BindView(R.id.iv_gold)
        ImageView mGoldIv;
        @BindView(R.id.iv_copper)
        ImageView mCopperIv;
        @BindView(R.id.tv_silver)
        TextView mSilverTv;
        @BindView(R.id.tv_gold)
        TextView mGoldTv;
        @BindView(R.id.tv_copper)
        TextView mCopperTv;
        @BindView(R.id.tv_tag_silver)
        TextView mTagSilver;
        @BindView(R.id.tv_tag_gold)
        TextView mTagGold;
        @BindView(R.id.tv_tag_copper)
        TextView mTagCopper;

        private Unbinder mUnbinder;
        /**
         * Built with the cell name of the section that created the holder. A later bind changes
         * only its data, not that name.
         */
        private final ChannelRankAdapter adapter;

        public ChannelBannerHolder(View view, String cellName) {
            super(view);
            // Binding must come first, because the view fields used on the next lines stay null
            // until it runs.
            mUnbinder = ButterKnife.bind(this, view);
            // The podium container is made visible whenever a ranking holder is created.
            constraintLayout.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // The spacing values are given in dp and converted to pixels. The decoration is added
            // once here, because adding it on each bind would stack the spacing.
            recyclerView.addItemDecoration(new VerticalItemDecoration(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(22)));
            // The inner list does not take part in nested scrolling, and it does not take focus in
            // touch mode.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            adapter = new ChannelRankAdapter(cellName);
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            mUnbinder.unbind();
        }
    }
}
