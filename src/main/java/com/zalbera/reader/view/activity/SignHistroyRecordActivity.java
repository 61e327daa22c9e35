/*
 * Shows the user's sign-in history as a list of time and coin-bonus rows, with a two-tab bar that
 * picks a "30" or "90" day window. initData fills the tab entries, and initContentView attaches
 * them to the tab layout and makes tab selection call loadData. loadData asks the presenter for
 * history using the current filter. bindData stores the resulting list and hands it to the
 * adapter, and getData returns that same list so the retained view state can keep it.
 */
package com.zalbera.reader.view.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.SignHistroyRecordBean;
import com.zalbera.reader.model.bean.TabEntity;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.SignHistroyRecordPresenter;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class SignHistroyRecordActivity extends BaseRefreshLceViewStateActivity<List<SignHistroyRecordBean>, MvpLceView<List<SignHistroyRecordBean>>, SignHistroyRecordPresenter>
        implements MvpLceView<List<SignHistroyRecordBean>> {
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * Set from getAdapter() in initContentView; bindData replaces its rows.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Last list passed to bindData, possibly null. Both getData and the adapter's onBindViewHolder
     * override read it.
     */
    private List<SignHistroyRecordBean> mSignHistroyRecordBeans;
    private String[] mTitles = {"本月", "前3月"};
    /**
     * Day window sent to the presenter: "30" for tab 0 and "90" for any other tab. It starts at
     * "30" to match the first tab.
     */
    private String mFilter = "30";
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void initContentView() {
        super.initContentView();
        mAdapter = (BaseQuickAdapter) getAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Pull-to-refresh and load-more are both off, so new data comes only from tab changes and
        // direct loadData calls.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        // mTabEntities must already hold the entries added in initData, or the tab bar gets no
        // tabs.
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    mFilter = "30";
                } else {
                    mFilter = "90";
                }
                // Reloads at once with the new window. Reselecting the current tab does nothing.
                loadData(false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is ignored; every load is a full request for the current mFilter.
        getPresenter().signHistroy(mFilter);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar
                .Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(view -> {
                    ActivityNavigator.finish();
                })
                .setTitle(getString(R.string.string_sign_detail))
                .show();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new BaseQuickAdapter(R.layout.item_sign_record, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                SignHistroyRecordBean recordBean = (SignHistroyRecordBean) item;
                helper.setText(R.id.tv_time, recordBean.getSign_at());
                // The bonus gets the 书币 suffix, so a bonus of 5 shows as "5书币".
                helper.setText(R.id.tv_amount, recordBean.getBonus() + "书币");
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Rows are read from mSignHistroyRecordBeans rather than the adapter's own list,
                // so that field must be the same list that bindData gave to replaceData. For
                // example, position 2 shows the third record of it.
                convert((BaseViewHolder) holder, mSignHistroyRecordBeans.get(position));
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void bindData(List<SignHistroyRecordBean> data) {
        mSignHistroyRecordBeans = data;
        // A null list is stored, but the adapter's rows stay as they were.
        if (data == null) {
            return;
        }
        mAdapter.replaceData(data);
    }

    @NonNull
    @Override
    public SignHistroyRecordPresenter createPresenter() {
        return new SignHistroyRecordPresenter();
    }

    @NonNull
    @Override
    public LceViewState<List<SignHistroyRecordBean>, MvpLceView<List<SignHistroyRecordBean>>> createViewState() {
        // The retaining view state keeps the data returned by getData so the screen can be
        // restored without reloading.
        return new RetainingLceViewState<>();
    }

    @Override
    public List<SignHistroyRecordBean> getData() {
        return mSignHistroyRecordBeans;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_refresh_lce;
    }

    @Override
    protected String getPageName() {
        return "签到明细";
    }
}
