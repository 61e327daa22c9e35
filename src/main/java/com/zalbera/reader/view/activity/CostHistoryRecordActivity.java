/*
 * Shows the user's purchase history as a paged list with pull-to-refresh, load-more and two
 * time-range tabs. A refresh or a tab change resets page to 1 and asks the presenter for the first
 * page; load-more raises page and asks for the next one, both using the current mFilter. The
 * presenter answers through getHistoryRecordData, which replaces the list on page 1 and appends to
 * it otherwise, and shows the error view when the first page is empty. initData fills the tab
 * entries and the title that initContentView and initViews read.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.CostHistoryRecordBean;
import com.zalbera.reader.model.bean.TabEntity;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.CostHistoryRecordPresenter;
import com.zalbera.reader.view.adapter.CostHistoryRecordAdapter;
import com.zalbera.reader.view.base.BaseMvpActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.component.refresh.ClassicGifFooter;
import com.zalbera.reader.view.component.refresh.ClassicGifHeader;
import com.zalbera.reader.view.contract.CostHistoryRecordView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class CostHistoryRecordActivity extends BaseMvpActivity<CostHistoryRecordView, CostHistoryRecordPresenter>
        implements CostHistoryRecordView, OnRefreshLoadmoreListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.errorView)
    LinearLayout mErrorView;
    @BindView(R.id.iv_error)
    ImageView mErrorIv;
    @BindView(R.id.tv_error_message)
    TextView mErrorMessageTv;
    @BindView(R.id.tv_error_more)
    TextView mErrorMoreTv;

    private CostHistoryRecordAdapter mAdapter;
    /**
     * 1-based number of the last requested page; it stays 0 until the first refresh sets it to 1.
     */
    private int page;
    /**
     * Taken from the "title" intent extra and used for both the bar title and the empty-list
     * message; it is null if the extra is absent.
     */
    private String mTitle;
    /**
     * Time range sent to the presenter; the first tab sets "30" and the second "90", so this
     * default matches the first tab.
     */
    private String mFilter = "30";
    private String[] mTitles = {"本月", "前3月"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void getHistoryRecordData(List<CostHistoryRecordBean> recordBeans) {
        // Both spinners are stopped first, so a null result does not leave them running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (recordBeans == null) {
            return;
        }

        // Example: a refresh sets page 1 and ten beans replace the list; a load-more then sets
        // page 2 and ten more are appended, giving twenty.
        if (page == 1) {
            mAdapter.replaceData(recordBeans);
        } else {
            mAdapter.addData(recordBeans);
        }

        // An empty first page means there are no records, so the error view says so. An empty
        // later page means the end of the list, so load-more is turned off until the next refresh
        // turns it back on.
        if (recordBeans.size() == 0) {
            if (page == 1) {
                refreshLayout.finishRefresh(true);
                showError(new RuntimeException("暂时您还没有" + mTitle), false);
            } else {
                refreshLayout.setEnableLoadmore(false);
            }
        } else {
            showContent();
        }
    }

    @Override
    public void initContentView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        refreshLayout.setRefreshHeader(new ClassicGifHeader(this));
        // The listener is set before autoRefresh below so that the automatic refresh reaches
        // onRefresh and loads the first page without a pull.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setRefreshFooter(new ClassicGifFooter(this));
        refreshLayout.autoRefresh();
        mAdapter = new CostHistoryRecordAdapter();
        recyclerView.setAdapter(mAdapter);
        // mTabEntities must already be filled by initData, or the tab layout gets no tabs.
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 picks the "90" range, and the list then reloads from
                // page 1 through onRefresh.
                if (position == 0) {
                    mFilter = "30";
                } else {
                    mFilter = "90";
                }
                onRefresh(refreshLayout);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initData() {
        mTitle = getIntent().getStringExtra("title");
        // Each title becomes one tab with the resource arguments set to 0.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle(mTitle)
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_history_record_layout;
    }

    @Override
    protected String getPageName() {
        return "消费记录";
    }

    @Override
    public void showContent() {
        //暂时不使用

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: after a refresh page is 1, so the first load-more requests "2".
        page++;
        getPresenter().getSubscribeRecord(mFilter, page + "");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The field is named explicitly because the parameter shadows it; this turns back on the
        // load-more that an empty later page may have disabled.
        this.refreshLayout.setEnableLoadmore(true);
        page = 1;
        getPresenter().getSubscribeRecord(mFilter, page + "");
    }

    @Override
    public void showError(Throwable e, boolean isNetwork) {
        mErrorView.setVisibility(View.VISIBLE);
        // The image and the visibility of the "more" text depend on whether the list already has
        // items: an empty list gets the empty-history image with that text hidden, otherwise the
        // default image with it shown.
        if (mAdapter.getData().size() == 0) {
            mErrorIv.setImageResource(R.mipmap.img_empty_histroy);
            mErrorMessageTv.setText(e.getMessage());
            mErrorMoreTv.setVisibility(View.INVISIBLE);
        } else {
            mErrorIv.setImageResource(R.mipmap.img_empty_default);
            mErrorMessageTv.setText(e.getMessage());
            mErrorMoreTv.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public CostHistoryRecordPresenter createPresenter() {
        return new CostHistoryRecordPresenter();
    }

}
