/*
 * Serves two book lists from one screen, chosen by the "title" intent extra: "排行" shows
 * hot-ranking books with BookRankingAdapter, and "免费" shows free books with BookFreeAdapter.
 * initData stores the extra in mTitle, and initViews, createAdapter, initContentView and loadData
 * all branch on it, so they rely on initData having run first with a non-null extra. Otherwise
 * mTitle.equals throws NullPointerException. Results come back through bindData, which fills the
 * adapter or shows the empty view.
 */
package com.zalbera.reader.view.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dpx.adapter.recyclerview.CommonAdapter;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.BookRankingPresenter;
import com.zalbera.reader.view.adapter.BookFreeAdapter;
import com.zalbera.reader.view.adapter.BookRankingAdapter;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class BookRankingActivity extends BaseRefreshLceViewStateActivity<List<BookBean>, MvpLceView<List<BookBean>>,
        BookRankingPresenter> implements MvpLceView<List<BookBean>> {
    /**
     * Bound by BookRankingActivity_ViewBinding from R.id.empty_view.
     */
    @BindView(R.id.empty_view)
    View emptyView;
    /**
     * Holds whichever of the two adapters createAdapter built; both are CommonAdapter subclasses,
     * so bindData and getData can use refreshItems and getDatas on either.
     */
    private CommonAdapter mAdapter;
    private String mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_book_rank;
    }

    @Override
    protected String getPageName() {
        return "排行";
    }

    @Override
    public void initContentView() {
        super.initContentView();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Each cast matches the adapter createAdapter produced for the same title, so the cast
        // cannot pick the wrong type for these two titles.
        if (mTitle.equals("排行")) {
            mAdapter = (BookRankingAdapter) getAdapter();
        } else if (mTitle.equals("免费")) {
            mAdapter = (BookFreeAdapter) getAdapter();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The presenter method is chosen by title; a title other than the two known ones issues no
        // request.
        if (mTitle.equals("排行")) {
            getPresenter().getHotRankBooks();
        } else if (mTitle.equals("免费")) {
            getPresenter().getFreeBooks();
        }
    }

    @Override
    protected void initData() {
        // Must run before the other setup methods, since each of them reads mTitle.
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar
                .Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle(mTitle)
                .show();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        if (mTitle.equals("排行")) {
            // Both adapters start from an empty list; the real items arrive later through
            // refreshItems in bindData.
            return new BookRankingAdapter(this, new ArrayList<>());
        } else {
            return new BookFreeAdapter(this, new ArrayList<>());
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void bindData(List<BookBean> data) {
        // A null result shows the empty view and leaves the adapter untouched; an empty list shows
        // the empty view and still goes to refreshItems, which replaces the current items with
        // nothing.
        if (data == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else if (data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        mAdapter.refreshItems(data);
    }

    @NonNull
    @Override
    public BookRankingPresenter createPresenter() {
        return new BookRankingPresenter();
    }

    @NonNull
    @Override
    public LceViewState<List<BookBean>, MvpLceView<List<BookBean>>> createViewState() {
        return new RetainingLceViewState<>();
    }

    @Override
    public List<BookBean> getData() {
        // getDatas returns the adapter's current items, which the retaining view state can keep.
        return mAdapter.getDatas();
    }
}
