/*
 * Shows book categories in a two-column grid and opens the book library for the tapped category.
 * The base refresh/LCE class is expected to build the list through createAdapter and
 * createLayoutManager; initContentView then reads that adapter back and uses it for click
 * handling, binding and getData. loadData asks the presenter for categories, and the result is
 * delivered through bindData. The RetainingLceViewState can keep the list that getData returns.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookLibraryCategoryBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.BookLibraryCategoryPresenter;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateActivity;
import com.zalbera.reader.view.base.decoration.ItemOffsetDecoration;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;

import java.util.List;

public class BookLibraryCategoryActivity extends BaseRefreshLceViewStateActivity<List<BookLibraryCategoryBean>,MvpLceView<List<BookLibraryCategoryBean>>,BookLibraryCategoryPresenter>implements MvpLceView<List<BookLibraryCategoryBean>> {

    private BaseQuickAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_lce;
    }

    @Override
    protected String getPageName() {
        return "书库";
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // The cast assumes getAdapter() hands back a BaseQuickAdapter, which is what createAdapter
        // builds; any other adapter type makes this throw ClassCastException.
        mAdapter = (BaseQuickAdapter) getAdapter();
        // The screen shows one fixed list, so both pull-to-refresh and load-more are turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        // The same 7dp half gap is used both as the item offset and as the list's left and right
        // padding.
        int halfSpace = ScreenUtils.dpToPx(7);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(halfSpace));
        recyclerView.setPadding(halfSpace, 0, halfSpace, 0);
        // Opens BookLibraryActivity with a fixed "title" extra and the tapped item's category
        // string under the "category" extra.
        mAdapter.setOnItemClickListener((adapter,view,position)->{
            Intent intent=new Intent(this,BookLibraryActivity.class);
            intent.putExtra("title","书库");
            intent.putExtra("category", ((BookLibraryCategoryBean)mAdapter.getItem(position)).getCategory());
            ActivityNavigator.navigateTo(intent);
        });
    }

    /**
     * Nothing is read from the intent; the category list does not depend on how the screen was
     * opened.
     */
    @Override
    protected void initData() {

    }

    /**
     * pullToRefresh is ignored, so every call issues the same category request.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().getLibraryCategories();
    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar
                .Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle(getString(R.string.string_book_library))
                .show();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Each row uses item_book_library_category; convert writes the category name and loads the
        // cover URL into iv_cover with Glide.
        return new BaseQuickAdapter<BookLibraryCategoryBean, BaseViewHolder>(R.layout.item_book_library_category) {

            @Override
            protected void convert(BaseViewHolder helper, BookLibraryCategoryBean item) {
                helper.setText(R.id.tv_category,item.getCategory());
                Glide.with(mContext).load(item.getCover()).into((ImageView) helper.getView(R.id.iv_cover));

            }

            // Binds every row directly to its item, without header or load-more handling
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                // The raw adapter position is passed to getItem, so position 0 is the first
                // category.
                convert(holder, getItem(position));
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, which is why the 7dp half gap is applied to both sides.
        return new GridLayoutManager(this,2);
    }

    @Override
    public void bindData(List<BookLibraryCategoryBean> data) {
        // The instanceof test fails only for null, so a null result leaves the items already shown
        // unchanged; any other list replaces them all.
        if (data instanceof List){
            mAdapter.replaceData(data);
        }
    }
    @NonNull
    @Override
    public BookLibraryCategoryPresenter createPresenter() {
        return new BookLibraryCategoryPresenter();
    }

    @NonNull
    @Override
    public LceViewState<List<BookLibraryCategoryBean>, MvpLceView<List<BookLibraryCategoryBean>>> createViewState() {
        return new RetainingLceViewState<>();
    }

    @Override
    public List<BookLibraryCategoryBean> getData() {
        // Returns the adapter's own list, so what the view state retains is exactly what is on
        // screen.
        return mAdapter.getData();
    }
}
