/*
 * Binds the shortcut row of the channel page: each bind takes the item view's context and sets a
 * click listener on each of the seven shortcut views, and each listener starts one screen through
 * ActivityNavigator. Ranking and free both start BookRankingActivity and differ only in the title
 * extra. The all-categories view and the classify icon both start BookLibraryCategoryActivity with
 * no extras.
 */
package com.zalbera.reader.view.section;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.view.activity.BookLibraryActivity;
import com.zalbera.reader.view.activity.BookLibraryCategoryActivity;
import com.zalbera.reader.view.activity.BookRankingActivity;
import com.zalbera.reader.view.activity.SearchActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * One-item section of fixed shortcuts: ranking, categories, full books, the free-book list,
 * and search. The bean is only null-checked and never read.
 */
public class ChannelNavigationSection extends Section {

    private final ChannelCollectionBean.CellDataBean mCellItemBean;

    public ChannelNavigationSection(ChannelCollectionBean.CellDataBean cellDataBean) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_channel_naivation)
                .build());
        mCellItemBean = cellDataBean;
    }

    @Override
    public int getContentItemsTotal() {
        // A null cell gives zero items, so the shortcut row is left out of the page entirely.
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
        // The context is taken from the bound item view and captured by every listener below, so
        // each intent is built against that view's context.
        final Context context = holder.itemView.getContext();

        viewHolder.mRankingView.setOnClickListener(view ->{
                Intent intent = new Intent(context, BookRankingActivity.class);
                // The title extra is what separates this ranking screen from the free list, which
                // starts the same activity with another title.
                intent.putExtra("title","排行" );
                ActivityNavigator.navigateTo(intent);

        });
        viewHolder.mAllClassView.setOnClickListener(view ->{
                // No extras are passed, so the category screen opens the same way from here and
                // from the classify icon.
                ActivityNavigator.navigateTo(new Intent(context, BookLibraryCategoryActivity.class));

        });
        viewHolder.mFullbooksView.setOnClickListener(view ->{
                Intent intent = new Intent(context, BookLibraryActivity.class);
                // The full-books screen gets its own title extra, like the ranking and free
                // screens.
                intent.putExtra("title","全本");
                ActivityNavigator.navigateTo(intent);

        });
        // mFreeView and mIvFree both open the free-book list. Keep the two in step.
        viewHolder.mFreeView.setOnClickListener(view ->{
                Intent intent = new Intent(context, BookRankingActivity.class);
                intent.putExtra("title", "免费");
                ActivityNavigator.navigateTo(intent);

        });
        viewHolder.mSearchView.setOnClickListener(view ->{
                // Search uses the Class overload of navigateTo, so no extras are passed.
                ActivityNavigator.navigateTo(SearchActivity.class);

        });
        viewHolder.mIvClassify.setOnClickListener(view ->{
            ActivityNavigator.navigateTo(new Intent(context, BookLibraryCategoryActivity.class));

        });
        viewHolder.mIvFree.setOnClickListener(view ->{
            Intent intent = new Intent(context, BookRankingActivity.class);
            intent.putExtra("title", "免费");
            ActivityNavigator.navigateTo(intent);

        });

    }

    static class ChannelBannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_ranking)
        View mRankingView;
        @BindView(R.id.rl_all_class)
        View mAllClassView;
        @BindView(R.id.rl_free)
        View mFreeView;
        @BindView(R.id.rl_fullbooks)
        View mFullbooksView;
        @BindView(R.id.ll_search)
        View mSearchView;
        @BindView(R.id.iv_classify)
        ImageView mIvClassify;
        @BindView(R.id.iv_free)
        View mIvFree;
        private Unbinder mUnbinder;

        public ChannelBannerHolder(View itemView) {
            super(itemView);
            // bind fills all seven @BindView fields or throws if one is missing, and the returned
            // Unbinder is kept for finalize.
            mUnbinder = ButterKnife.bind(this,itemView);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            // Releasing the bindings nulls every shortcut field on this holder, so no listener
            // setup may run on it afterwards.
            mUnbinder.unbind();
        }
    }
}
