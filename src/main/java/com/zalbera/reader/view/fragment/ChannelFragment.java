/*
 * Shows one channel's home feed as a vertical list of sections built from a ChannelCollectionBean.
 * newInstance stores the channel key in the arguments, initData reads it back, and each
 * setRefreshing call asks ChannelPresenter for that channel's list. The presenter answers through
 * bindData, which hands the bean to fillWithData to rebuild the sectioned adapter created in
 * initViews. Load-more is switched off, so every fetch goes through setRefreshing.
 */
package com.zalbera.reader.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.presenter.ChannelPresenter;
import com.zalbera.reader.view.base.BaseRefreshLceFragment;
import com.zalbera.reader.view.section.ChannelBannerSection;
import com.zalbera.reader.view.section.ChannelBookGridSection;
import com.zalbera.reader.view.section.ChannelNavigationSection;
import com.zalbera.reader.view.section.ChannelOneWithEightSection;
import com.zalbera.reader.view.section.ChannelRankSection;
import com.zalbera.reader.view.section.ChannelSplitLineSection;
import com.zalbera.reader.view.section.ChannelWeekHotSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.compat.SectionedRecyclerViewAdapterV2Compat;

import java.util.List;

public class ChannelFragment extends BaseRefreshLceFragment<ChannelCollectionBean, MvpLceView<ChannelCollectionBean>, ChannelPresenter>
        implements MvpLceView<ChannelCollectionBean> {

    /**
     * Created once in initViews and kept for the fragment's life; each refresh clears and refills
     * its sections instead of replacing the adapter.
     */
    private SectionedRecyclerViewAdapterV2Compat adapterV2Compat;
    private String mChannel;

    /**
     * Ends the refresh indicator first, whatever the input, then rebuilds the list only when the
     * bean has at least one cell. A null bean or an empty cell list leaves the sections from the
     * last successful load on screen.
     */
    private void fillWithData(ChannelCollectionBean mCollectionBean) {
        finishRefresh();
        if (mCollectionBean != null && mCollectionBean.getCell_data() != null && mCollectionBean.getCell_data().size() != 0) {
            // Clearing first keeps a second refresh from stacking its sections after the ones
            // already shown.
            adapterV2Compat.removeAllSections();
            // Counts the type-103 cells seen so far, so each ChannelOneWithEightSection gets its
            // own index: the first gets 0, the second 1.
            int oneWithEightCount = 0;
            List<ChannelCollectionBean.CellDataBean> cellDataBeans = mCollectionBean.getCell_data();
            // Example: cells with types 100, 103, 104, 103 give Banner, Navigation,
            // OneWithEight(0), SplitLine, Rank, OneWithEight(1), SplitLine. Any other type adds
            // nothing.
            for (ChannelCollectionBean.CellDataBean cellBean : cellDataBeans) {
                // show_type selects which sections are built for the cell
                switch (cellBean.getShow_type()) {
                    case 100:
                        adapterV2Compat.addSection(new ChannelBannerSection(cellBean));
                        adapterV2Compat.addSection(new ChannelNavigationSection(cellBean));
                        break;
                    case 101:
                        adapterV2Compat.addSection(new ChannelBookGridSection(cellBean));
                        adapterV2Compat.addSection(new ChannelSplitLineSection());
                        break;
                    case 102:
                        adapterV2Compat.addSection(new ChannelWeekHotSection(cellBean));
                        adapterV2Compat.addSection(new ChannelSplitLineSection());
                        break;
                    case 103:
                        adapterV2Compat.addSection(new ChannelOneWithEightSection(cellBean, oneWithEightCount));
                        adapterV2Compat.addSection(new ChannelSplitLineSection());
                        oneWithEightCount++;
                        break;
                    case 104:
                        adapterV2Compat.addSection(new ChannelRankSection(cellBean));
                        break;
                    default:
                        break;
                }
            }

            // One full notify follows because the whole section list was replaced at once.
            adapterV2Compat.notifyDataSetChanged();
        }
    }

    /**
     * Stores the key under the "channel" argument. initData reads it back, so the fragment has to
     * be created through here.
     */
    public static ChannelFragment newInstance(String channel) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the loading view, then calls setRefreshing(false), which still asks the presenter for
     * the channel list again.
     */
    @Override
    protected void onErrorViewClicked() {
        super.onErrorViewClicked();
        showLoading(false);
        setRefreshing(false);
    }

    /**
     * Installs a linear layout manager and the sectioned adapter directly on the base class's
     * recyclerView, then starts an automatic refresh and disables load-more. All of this is
     * skipped when the fragment has no context.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        if(getContext() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapterV2Compat = new SectionedRecyclerViewAdapterV2Compat();
            recyclerView.setAdapter(adapterV2Compat);
            refreshLayout.autoRefresh();
            refreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel;
    }

    @Override
    protected void initData() {
        // Relies on the arguments set in newInstance.
        mChannel = getArguments().getString("channel");
    }

    @Override
    protected void setRefreshing(boolean isRefresh) {
        super.setRefreshing(isRefresh);
        showLoading(isRefresh);
        getPresenter().getAppHomeList(mChannel);
    }

    @Override
    public void bindData(ChannelCollectionBean collectionBean) {
        fillWithData(collectionBean);
    }

    @NonNull
    @Override
    public ChannelPresenter createPresenter() {
        return new ChannelPresenter();
    }

    /**
     * Returns null because initViews sets the layout manager and the adapter on the list itself.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return null;
    }

    @Override
    public void loadData(boolean isLoadMore) {

    }
}
