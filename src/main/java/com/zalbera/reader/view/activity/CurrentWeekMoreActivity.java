/*
 * Shows a paged list of books for one cell and lets the user open a book's cover page. initData
 * reads the cell parameters and title from the launching intent, so it must run before initViews
 * uses the title and initContentView uses the parameters. Pull-to-refresh and load-more change the
 * page counter and ask the presenter for data. Results come back through getCurrentWeekMoreData,
 * which uses the counter to decide whether they replace or extend the adapter's list.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.CurrentWeekMorePresenter;
import com.zalbera.reader.view.adapter.CurrentWeekMoreAdapter;
import com.zalbera.reader.view.base.BaseMvpActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.component.refresh.ClassicGifFooter;
import com.zalbera.reader.view.component.refresh.ClassicGifHeader;
import com.zalbera.reader.view.contract.CurrentWeekMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class CurrentWeekMoreActivity extends BaseMvpActivity<CurrentWeekMoreView, CurrentWeekMorePresenter> implements CurrentWeekMoreView, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CurrentWeekMoreAdapter currentWeekMoreAdapter;
    /**
     * Page counter, starting at 1. It is reset to 1 by onRefresh and raised by onLoadmore, and
     * getCurrentWeekMoreData reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Read from the "cellName" extra and used as both the page name and the navigation bar title,
     * so it stays null if that extra is absent.
     */
    private String title;
    /**
     * Read from the "cellParams" extra and passed unchanged to every presenter request.
     */
    private String cellParams;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_current_week_more;
    }

    @NonNull
    @Override
    public CurrentWeekMorePresenter createPresenter() {
        return new CurrentWeekMorePresenter();
    }

    @Override
    protected String getPageName() {
        return title;
    }

    @Override
    public void showLoading(boolean isRefresh) {

    }

    @Override
    public void showError(Throwable e, boolean isRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    @Override
    public void getCurrentWeekMoreData(List<BookBean> bookBeans) {
        // Page 1 ends the refresh as a success and the load-more as not successful, then replaces
        // the list. Later pages do the reverse and append. For example, one onLoadmore makes page
        // 2, so the next result is added below the current rows.
        if (page == 1) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore(false);
            currentWeekMoreAdapter.setNewData(bookBeans);
        } else {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadmore();
            currentWeekMoreAdapter.addData(bookBeans);
        }
    }

    @Override
    protected void initData() {
        // Both fields stay null when there is no intent or when the extras are missing.
        if (getIntent() != null) {
            cellParams = getIntent().getStringExtra("cellParams");
            title = getIntent().getStringExtra("cellName");
        }
    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle(title)
                .show();
    }

    @Override
    public void initContentView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        currentWeekMoreAdapter = new CurrentWeekMoreAdapter();
        currentWeekMoreAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(currentWeekMoreAdapter);

        ClassicGifHeader header = new ClassicGifHeader(this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setOnRefreshLoadmoreListener(this);

        ClassicGifFooter footer = new ClassicGifFooter(this);
        refreshLayout.setRefreshFooter(footer);
        // Load-more starts switched off, so the footer does not start onLoadmore by scrolling
        // while it stays disabled.
        refreshLayout.setEnableLoadmore(false);

        // The first request is made with page still at 1, so its result replaces whatever the
        // adapter holds.
        getPresenter().getMore(cellParams);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores clicks whose position is past the end of the adapter's current data, so the get
        // below stays in range.
        if (adapter.getData().size() > position) {
            BookBean bookBean = (BookBean) adapter.getData().get(position);
            Intent intent = new Intent(this, BookCoverActivity.class);
            // Passes only the book id, under the "book" key, to the cover page.
            intent.putExtra("book", bookBean.getBook_id());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getPresenter().getMore(cellParams);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getPresenter().getMore(cellParams);
    }

    @Override
    public void bindData(List<BookBean> bookBeans) {
    }
}
