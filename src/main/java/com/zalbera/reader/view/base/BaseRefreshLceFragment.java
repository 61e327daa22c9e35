/*
 * Fragment base that adds pull-to-refresh and load-more paging to an MVP LCE fragment. initViews
 * locates the refresh layout and the RecyclerView in the fragment's view, installs the GIF header
 * and footer, registers the fragment as both listeners, and attaches the layout manager and
 * adapter built by the subclass. A refresh gesture only sets the refreshing flag, and a load-more
 * gesture calls onLoadMore, which does nothing unless overridden. Subclasses end each gesture by
 * calling finishRefresh or finishLoadMore.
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

public abstract class BaseRefreshLceFragment<M, V extends MvpLceView<M>, P extends MvpPresenter<V>> extends BaseMvpLceFragment<M, V, P>
    implements OnRefreshListener, OnLoadmoreListener {

    protected RefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter recyclerAdapter;
    /**
     * Set true by onRefresh; nothing in this class sets it back, so subclasses clear it through
     * setRefreshing(false).
     */
    protected boolean refreshing = false;

    /**
     * Either factory may return null, and that part is then left unset on the RecyclerView.
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager();
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * The view must contain both refresh_layout and recycler_view; if either is missing,
     * findViewById returns null and the next call on it throws a NullPointerException.
     */
    private void initRefreshView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new ClassicGifHeader(getActivity()));
        refreshLayout.setHeaderHeight(60.f);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setRefreshFooter(new ClassicGifFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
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
     * Passing true marks paging as finished so no further load-more is triggered; the no-argument
     * overload passes false to keep paging on.
     */
    public void finishLoadMore(boolean isNoMore) {
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(isNoMore);
    }

    protected void onLoadMore() {

    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears any earlier finishLoadMore(true), so a refreshed list can page again from the
        // start.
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

    /**
     * Only stores the flag; the refresh animation itself is ended by finishRefresh.
     */
    protected void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
