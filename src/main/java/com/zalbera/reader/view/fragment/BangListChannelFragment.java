/*
 * Shows one channel's rankings in two panes: a fixed list of two ranking tabs on the left and the
 * matching books on the right, filled by the presenter. initData reads the channel argument and
 * asks the presenter for page 1. The presenter answers through getRankList, which either resets
 * both lists (page 1) or appends the next page to the kept must-read list. Pull-to-refresh and
 * load-more both go through requestData, which changes the shared page counter before each
 * request. Tapping a left tab swaps the right list between the kept response's two lists, and
 * tapping a book opens its cover screen.
 */
package com.zalbera.reader.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.RankLeftBean;
import com.zalbera.reader.model.bean.RankListBean;
import com.zalbera.reader.model.bean.RankListNewBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.BangListChannelPresenter;
import com.zalbera.reader.view.activity.BookCoverActivity;
import com.zalbera.reader.view.adapter.BangListLeftAdapter;
import com.zalbera.reader.view.adapter.BangListRightAdapter;
import com.zalbera.reader.view.base.BaseMvpFragment;
import com.zalbera.reader.view.component.refresh.ClassicGifFooter;
import com.zalbera.reader.view.component.refresh.ClassicGifHeader;
import com.zalbera.reader.view.contract.BangListChannelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 男女频
 */
public class BangListChannelFragment extends BaseMvpFragment<BangListChannelView, BangListChannelPresenter>
        implements BangListChannelView, OnRefreshLoadmoreListener {


    /**
     * Carries the GIF refresh header and footer; its pull and load-more gestures call back into
     * onRefresh and onLoadmore of this fragment.
     */
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_left)
    RecyclerView rvLeft;

    @BindView(R.id.rv_right)
    RecyclerView rvRight;

    private BangListLeftAdapter leftAdapter;
    private BangListRightAdapter rightAdapter;
    private List<RankListNewBean> rankListNewBeans;
    /**
     * Response kept from the first page; left-tab taps read both of its lists, and later pages
     * append to its must-read list.
     */
    public RankListBean rankListBean;
    /**
     * Page of the most recent request: starts at 1, goes back to 1 on refresh and rises by one on
     * each load-more, always before the presenter is called.
     */
    private int page = 1;

    /**
     * Stays null unless the arguments carry a non-empty channel, and is passed as it is to every
     * presenter request.
     */
    private String channel;

    public static final String CHANNEL = "channel";

    /**
     * Builds a fresh tab list on each call, with the must-read tab ("look") selected, which
     * matches getRankList showing the must-read books after a first page.
     */
    private List<RankLeftBean> getLeftData() {
        List<RankLeftBean> lists = new ArrayList<>();
        lists.add(new RankLeftBean("必读榜", "look", true));
        lists.add(new RankLeftBean("新书榜", "new", false));
        return lists;

    }

    /**
     * Stores the channel under CHANNEL in the arguments, where initData reads it back.
     */
    public static BangListChannelFragment newInstance(String channel) {
        BangListChannelFragment fragment = new BangListChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL, channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @NonNull
    public BangListChannelPresenter createPresenter() {
        return new BangListChannelPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bang_list_channel;
    }

    @Override
    protected void initViews(View rootView) {
        //刷新
        ClassicGifHeader classicGifHeader = new ClassicGifHeader(getActivity());
        refreshLayout.setRefreshHeader(classicGifHeader);
        refreshLayout.setHeaderHeight(60f);
        // The fragment itself receives both the refresh and the load-more callbacks.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        //加载更多
        ClassicGifFooter refreshFooter = new ClassicGifFooter(getActivity());
        refreshLayout.setRefreshFooter(refreshFooter);


        rvLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRight.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new BangListLeftAdapter();
        rvLeft.setAdapter(leftAdapter);
        rightAdapter = new BangListRightAdapter();
        rvRight.setAdapter(rightAdapter);

        // A left-tab tap selects that tab and shows the matching list of the kept response; taps
        // before any response has arrived, or past the end of the data, do nothing.
        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (baseQuickAdapter.getData().size() > position) {
                    if (rankListBean != null) {
                        // The types come from getLeftData ("new" or "look"); any other type passes
                        // through the switch with no change.
                        String type = ((RankLeftBean)baseQuickAdapter.getData().get(position)).getType();
                        switch (type) {
                            case "new":
                                refreshLeftData("new");
                                // If the kept list is null, the right list keeps its old rows even
                                // though the tab highlight has already moved.
                                if (rankListBean.getRankListNewBeans() != null) {
                                    rightAdapter.setNewData(rankListBean.getRankListNewBeans());
                                }
                                break;
                            case "look":
                                refreshLeftData("look");
                                if (rankListBean.getRankListLookBeans() != null) {
                                    rightAdapter.setNewData(rankListBean.getRankListLookBeans());
                                }
                                break;

                        }
                    }
                }
            }
        });
        // A book tap opens BookCoverActivity with the book id turned into a string by
        // concatenation under the extra "book", so id 42 is sent as "42".
        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
               if (rightAdapter.getData().size() > position) {
                   RankListNewBean rankListNewBean = rightAdapter.getData().get(position);
                   // getContext is null once the fragment is detached, and then the tap is
                   // ignored.
                   if (rankListNewBean != null && getContext() != null) {
                       Intent intent = new Intent(getContext(), BookCoverActivity.class);
                       intent.putExtra("book", rankListNewBean.getBookId() + "");
                       ActivityNavigator.navigateTo(getContext(), intent);
                   }
               }
            }
        });

    }


    @Override
    protected void initData() {
        // An empty channel string is treated like a missing one and leaves channel null.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(CHANNEL))) {
            channel = getArguments().getString(CHANNEL);
        }
        // Asks for the current page, which is 1 on a first load; the answer arrives in
        // getRankList.
        getPresenter().getRankList(channel, page);
    }

    @Override
    public void getRankList(RankListBean rankListBean) {
        // A later page with no first page kept (its request failed) starts the lists itself.
        if (page == 1 || this.rankListBean == null) {
            this.rankListBean = rankListBean;
            // A first page ends whichever gesture was running and replaces both lists.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore(false);
            // Resetting the tabs selects must-read again, so the right list gets the must-read
            // books to match.
            leftAdapter.setNewData(getLeftData());
            rightAdapter.setNewData(rankListBean.getRankListLookBeans());
        } else {
            // Ends the load-more gesture and leaves further loading allowed.
            refreshLayout.finishLoadmore();
            refreshLayout.setLoadmoreFinished(false);
            // A later page extends the kept must-read list; the right list shows it on its tab only.
            this.rankListBean.getRankListLookBeans().addAll(rankListBean.getRankListLookBeans());
            rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        requestData(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestData(true);

    }

    /***
     *
     *
     * @param isRefresh 是否下拉刷新
     */
    private void requestData(boolean isRefresh) {
        // The page changes before the request, so getRankList sees the new value when the answer
        // comes back; after pages 1 and 2, a load-more sends 3 and a refresh sends 1 again.
        if (isRefresh) {
            page = 1;
        } else {
            page ++;
        }
        getPresenter().getRankList(channel, page);

    }


    /**
     * Shows the new-books list of the given response directly, without changing the tab selection
     * or the kept response.
     */
    public void refreshData(RankListBean rankListBean) {
        rankListNewBeans = rankListBean.getRankListNewBeans();
        rightAdapter.setNewData(rankListNewBeans);
    }



    /**
     * Marks the tabs whose type equals the given one as selected and clears the rest, then passes
     * the same list back to the adapter to redraw it; an empty type, or no adapter yet, leaves
     * everything as it was.
     */
    public void refreshLeftData( String type){
        if (leftAdapter != null && !TextUtils.isEmpty(type)) {
            List<RankLeftBean> lists = leftAdapter.getData();
            for (RankLeftBean bean : lists) {
                if (type.equals(bean.getType())) {
                    bean.setSel(true);
                } else {
                    bean.setSel(false);
                }
            }
            leftAdapter.setNewData(lists);
        }

    }


}
