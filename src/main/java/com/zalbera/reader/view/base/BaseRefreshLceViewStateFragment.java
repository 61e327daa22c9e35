/*
 * Fragment base with a saved view state that adds pull-to-refresh and load-more paging to an MVP
 * LCE screen. initViews receives the fragment's view, finds the refresh layout and RecyclerView in
 * it, installs GIF header and footer components built with the host activity as context, and
 * registers the fragment as both listeners. The layout manager and adapter come from abstract
 * factories. Refresh gestures only set the refreshing flag, load-more calls the overridable
 * onLoadMore, and subclasses end each gesture through finishRefresh or finishLoadMore.
 */
package com.zalbera.reader.view.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.R;
import com.zalbera.reader.view.component.refresh.ClassicGifFooter;
import com.zalbera.reader.view.component.refresh.ClassicGifHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseRefreshLceViewStateFragment<M, V extends MvpLceView<M>, P extends MvpPresenter<V>> extends BaseMvpLceViewStateFragment<M, V, P>
    implements OnRefreshListener, OnLoadmoreListener {

    protected RefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter recyclerAdapter;
    /**
     * Set true by onRefresh and cleared only by a subclass calling setRefreshing(false).
     */
    protected boolean refreshing = false;

    /**
     * A null return leaves that part unset on the RecyclerView.
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager();
    protected abstract RecyclerView.Adapter createAdapter();

    private void initRefreshView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // The header and footer take getActivity() as their context, so this must run while the
        // fragment is attached.
        refreshLayout.setRefreshHeader(new ClassicGifHeader(getActivity()));
        refreshLayout.setHeaderHeight(60.f);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setRefreshFooter(new ClassicGifFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Searched inside the fragment view, which must contain recycler_view; a missing id yields
        // null and the next call throws.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        layoutManager = createLayoutManager();
        recyclerAdapter = createAdapter();
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        if (recyclerAdapter != null) {
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    @Override protected void initViews(View view) {
        initRefreshView(view);
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        setRefreshing(true);
    }

    public void finishLoadMore() {
        finishLoadMore(false);
    }

    /**
     * True marks paging finished; finishRefresh sets it back to false.
     */
    public void finishLoadMore(boolean isNoMore) {
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(isNoMore);
    }

    protected void onLoadMore() {

    }

    /**
     * Resetting the finished flag lets a refreshed list page again after an earlier
     * finishLoadMore(true).
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
    }

    /**
     * The library callback forwards to onLoadMore, so subclasses override that method instead.
     */
    @Override public void onLoadmore(RefreshLayout refreshlayout) {
        onLoadMore();
    }

    protected RecyclerView.Adapter getAdapter() {
        return recyclerAdapter;
    }

    protected RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    protected void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
