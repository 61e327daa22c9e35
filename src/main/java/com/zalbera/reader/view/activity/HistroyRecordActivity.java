/*
 * Shows one of three record lists (charge, subscribe or reward), picked by the "title" intent
 * extra, under two tabs that switch the request between a "30" and a "90" filter. initData reads
 * the title and builds the tab entries. initContentView wires the adapter, divider and tab
 * listener. loadData sends the presenter request that matches the title, using the current filter.
 * The result comes back through bindData, which loads the JSON array into the adapter built by
 * createAdapter and then shows either the list or the error view.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.TabEntity;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.HistroyRecordPresenter;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;

import java.util.ArrayList;

/**
 * Keeps the last bound JSON in mData and hands it back from getData, so the view state can hold
 * the same value the list was built from.
 */
public class HistroyRecordActivity extends BaseRefreshLceViewStateActivity<JsonElement, MvpLceView< JsonElement >, HistroyRecordPresenter> implements MvpLceView< JsonElement > {
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.iv_error)
    ImageView mErrorIv;
    @BindView(R.id.tv_error_message)
    TextView mErrorMessageTv;
    @BindView(R.id.tv_error_more)
    TextView mErrorMoreTv;

    private String mTitle;
    private BaseQuickAdapter mAdapter;
    private JsonElement mData;
    /**
     * Tab labels; the listener maps index 0 to filter "30" and any other index to "90".
     */
    private String[] mTitles = {"本月", "前3月"};
    /**
     * Day-range filter sent with every request; it starts at "30", matching the first tab.
     */
    private String mFilter = "30";
    /**
     * Filled once in initData and given to the tab layout in initContentView, so initData must run
     * first or the layout gets an empty tab list.
     */
    private ArrayList< CustomTabEntity > mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_refresh_lce;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Kept as the raw BaseQuickAdapter so bindData and showError can call replaceData and
        // getData; it is null when createAdapter matched no title.
        mAdapter = (BaseQuickAdapter) getAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Both gestures are off, so the tabs are the only control here that triggers loadData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 selects "30" and every other position "90"; the reload right after
                // re-queries with the new filter.
                if (0 == position) {
                    mFilter = "30";
                } else {
                    mFilter = "90";
                }
                loadData(false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // A title that matches none of the three strings sends no request at all.
        if (mTitle.equals("充值记录")) {
            getPresenter().getChargeRecord(mFilter);
        } else if (mTitle.equals("消费记录")) {
            getPresenter().getSubscribeRecord(mFilter);
        } else if (mTitle.equals("打赏记录")) {
            getPresenter().getRewardRecord(mFilter);
        }
    }

    @Override
    protected void initData() {
        // createAdapter, loadData and initViews all call methods on mTitle, so this extra must be
        // present and set before any of them runs.
        mTitle = getIntent().getStringExtra("title");
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
    }

    @Override
    public void showError(Throwable cause, boolean pullToRefresh) {
        super.showError(cause, pullToRefresh);
        // With no rows, the empty-history image is shown and the extra text is hidden; with rows
        // already listed, the default image is used and the extra text is shown. Both paths show
        // the throwable's message.
        if (mAdapter.getData().size() == 0) {
            mErrorIv.setImageResource(R.mipmap.img_empty_histroy);
            mErrorMessageTv.setText(cause.getMessage());
            mErrorMoreTv.setVisibility(View.INVISIBLE);
        } else {
            mErrorIv.setImageResource(R.mipmap.img_empty_default);
            mErrorMessageTv.setText(cause.getMessage());
            mErrorMoreTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        // Back arrow leaves through ActivityNavigator, and the bar title is the same title that
        // chose the list type.
        new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle(mTitle).show();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Each title gets its own row layout and set of JSON keys; an unmatched title falls
        // through and returns null.
        if (mTitle.equals("充值记录")) {
            return new BaseQuickAdapter(R.layout.item_record_charge) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    // Every key read below must exist in each object: Gson's get returns null for
                    // a missing key, and the getAsString call after it would then throw.
                    JsonElement jsonElement = (JsonElement) item;
                    Glide.with(mContext).load(jsonElement.getAsJsonObject().get("pay_img").getAsString())
                            .into((ImageView) helper.getView(R.id.iv_charge_type));
                    helper.setText(R.id.tv_amount, "¥" + jsonElement.getAsJsonObject().get("amount"));
                    helper.setText(R.id.tv_name, jsonElement.getAsJsonObject().get("pay_name").getAsString());
                    helper.setText(R.id.tv_time, jsonElement.getAsJsonObject().get("charge_at").getAsString());
                }

                // Binds every position straight to convert()
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    convert((BaseViewHolder) holder, getItem(position));
                }
            };
        } else if (mTitle.equals("消费记录")) {
            return new BaseQuickAdapter(R.layout.item_record_subscribe) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    JsonElement jsonElement = (JsonElement) item;
                    helper.setText(R.id.tv_payname, jsonElement.getAsJsonObject().get("book_name").getAsString());
                    helper.setText(R.id.tv_paytime, jsonElement.getAsJsonObject().get("buy_at").getAsString());
                    helper.setText(R.id.tv_chapter, jsonElement.getAsJsonObject().get("chapter_name").getAsString());
                    
                    // Two amounts share one line, e.g. amount 10 and award_amount 2 give "10书币
                    // 2赠币".
                    helper.setText(R.id.tv_paymoney, jsonElement.getAsJsonObject().get("amount").getAsString() + "书币 " + jsonElement.getAsJsonObject().get("award_amount").getAsString() + "赠币");
                    
                    // A row tap opens BookCoverActivity and passes book_id under the "book" extra.
                    helper.itemView.setOnClickListener(v -> {
                        Intent intent = new Intent(HistroyRecordActivity.this, BookCoverActivity.class);
                        intent.putExtra("book", jsonElement.getAsJsonObject().get("book_id").getAsString());
                        ActivityNavigator.navigateTo(intent);
                    });
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    convert((BaseViewHolder) holder, getItem(position));
                }
            };
        } else if (mTitle.equals("打赏记录")) {
            // Reuses the subscribe row layout but fills no chapter text and adds no click
            // listener; the time comes from reward_at.
            return new BaseQuickAdapter(R.layout.item_record_subscribe) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    JsonElement jsonElement = (JsonElement) item;
                    helper.setText(R.id.tv_payname, jsonElement.getAsJsonObject().get("book_name").getAsString());
                    helper.setText(R.id.tv_paytime, jsonElement.getAsJsonObject().get("reward_at").getAsString());
                    helper.setText(R.id.tv_paymoney, jsonElement.getAsJsonObject().get("amount").getAsString() + "书币 " + jsonElement.getAsJsonObject().get("award_amount").getAsString() + "赠币");
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    convert((BaseViewHolder) holder, getItem(position));
                }
            };
        }
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void bindData(JsonElement data) {
        // Stored before the null check, so getData returns exactly what was last bound, null
        // included.
        mData = data;
        if (data == null) return;
        // Gson throws IllegalStateException here if data is not a JSON array, so the presenter
        // must always deliver an array.
        JsonArray jsonArray = data.getAsJsonArray();
        if (jsonArray == null) return;
        if (jsonArray instanceof JsonArray) {
            // Copies the elements into a plain Object list because the raw adapter takes untyped
            // items; each convert casts them back to JsonElement.
            ArrayList< Object > list = new ArrayList<>();
            for (Object element : jsonArray) {
                list.add(element);
            }

            mAdapter.replaceData(list);

            // An empty array goes through showError with a message built from the title. Because
            // replaceData has just emptied the adapter, showError also picks the empty-history
            // image.
            if (list.size() == 0) {
                showError(new RuntimeException("暂时您还没有" + mTitle), false);
            } else {
                showContent();
            }
        } else {
            ToastUtils.showToast("没有记录");
        }
    }

    @NonNull
    @Override
    public HistroyRecordPresenter createPresenter() {
        return new HistroyRecordPresenter();
    }

    @NonNull
    @Override
    public LceViewState< JsonElement, MvpLceView< JsonElement > > createViewState() {
        return new RetainingLceViewState<>();
    }

    @Override
    public JsonElement getData() {
        return mData;
    }

    @Override
    protected String getPageName() {
        return "记录";
    }
}
