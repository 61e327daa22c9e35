/*
 * Activity base with a saved view state that adds pull-to-refresh and load-more paging to an MVP
 * LCE screen. It finds the refresh layout and RecyclerView in the activity's own content when the
 * initContentView hook runs, installs the GIF header and footer, and registers the activity as
 * both listeners. The layout manager and adapter come from subclass factory methods. Refresh
 * gestures only set the refreshing flag, load-more gestures call the empty onLoadMore hook, and
 * subclasses close each gesture with finishRefresh or finishLoadMore.
 */
package com.zalbera.reader.view.base;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.mvp.MvpPresenter;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.R;
import com.zalbera.reader.view.component.refresh.ClassicGifFooter;
import com.zalbera.reader.view.component.refresh.ClassicGifHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseRefreshLceViewStateActivity<M, V extends MvpLceView<M>, P extends MvpPresenter<V>> extends BaseMvpLceViewStateActivity<M, V, P>
    implements OnRefreshListener, OnLoadmoreListener {

    protected RefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter recyclerAdapter;
    /**
     * Becomes true in onRefresh and stays true until a subclass calls setRefreshing(false).
     */
    protected boolean refreshing = false;

    /**
     * A null return leaves that part unset, and the RecyclerView then has no layout manager or no
     * adapter.
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager();
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Looks views up in the activity content, so the content view must already be set and contain
     * refresh_layout and recycler_view; otherwise the first call on a null view throws.
     */
    private void initRefreshView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new ClassicGifHeader(this));
        refreshLayout.setHeaderHeight(60.f);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setRefreshFooter(new ClassicGifFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recyclerView = findViewById(R.id.recycler_view);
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

    @Override public void initContentView() {
        initRefreshView();
    }

    @Override public void onRefresh(RefreshLayout refreshLayout) {
        setRefreshing(true);
    }

    public void finishLoadMore() {
        finishLoadMore(false);
    }

    /**
     * True stops further load-more triggers until finishRefresh resets it; false leaves paging
     * enabled.
     */
    public void finishLoadMore(boolean isNoMore) {
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(isNoMore);
    }

    protected void onLoadMore() {

    }

    /**
     * Ends the refresh animation and re-enables paging even after a previous finishLoadMore(true).
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
    }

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
