/*
 * Shows a book library list with a filter header of four tag rows (channel, category, status, word
 * count) and pages book results from the presenter into a LookBookHAdapter. Starting filters come
 * from the host activity's "title" and "category" intent extras. Choosing a channel calls
 * loadData, which asks for that channel's categories. Choosing a category, status or word tag
 * calls filterBooks, which restarts at page 1. Load-more raises mPage, and bindData reads mPage to
 * decide whether to replace or append rows, so mPage and the four filter strings are the state
 * these methods share.
 */
package com.zalbera.reader.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.BookLibraryTagBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.BookLibraryPresenter;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.view.activity.SearchActivity;
import com.zalbera.reader.view.adapter.BookLibraryTagCloudAdapter;
import com.zalbera.reader.view.adapter.LookBookHAdapter;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateFragment;
import com.zalbera.reader.view.contract.BookLibraryView;
import com.zalbera.reader.widget.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

public class BookLibraryFragment extends BaseRefreshLceViewStateFragment<List<BookBean>,BookLibraryView, BookLibraryPresenter> implements BookLibraryView {

    @BindView(R.id.statusBar)
    View statusBar;
    /**
     * List adapter from getAdapter(), cast in initViews; the filter header is added to it as a
     * header view.
     */
    private BaseQuickAdapter mAdapter;

    private TagCloudLayout mChannelTagCloud;
    private TagCloudLayout mCategoryTagCloud;
    private TagCloudLayout mStatusTagCloud;
    private TagCloudLayout mWordsTagCloud;
    private BookLibraryTagCloudAdapter mChannelTagAdapter;
    private BookLibraryTagCloudAdapter mCategoryTagAdapter;
    private BookLibraryTagCloudAdapter mStatusTagAdapter;
    private BookLibraryTagCloudAdapter mWordsTagAdapter;

    private LinearLayout mStatusTagLl;

    /**
     * These tag lists are handed to the tag cloud adapters; selection is changed on the beans and
     * then shown through notifyDataSetChanged.
     */
    private List<BookLibraryTagBean> mChannelTagBeans = new ArrayList<>();
    private List<BookLibraryTagBean> mCategoryTagBeans = new ArrayList<>();
    private List<BookLibraryTagBean> mStatusTagBeans = new ArrayList<>();
    private List<BookLibraryTagBean> mWordsTagBeans = new ArrayList<>();

    private String mChannel;  // m:male; f:female
    private String mCategory;  // 类型
    private String mStatus;  // all:全部; 0:连载; 1:完本
    private String mWords;  // all:全部; 30:30万以下; 50:30万-50万; 100:50万-100万; 1000:100万以上
    /**
     * One-based page number: filterBooks and loadData set it to 1, onLoadMore increments it, and
     * bindData reads it.
     */
    private int mPage;

    /**
     * Title intent extra; "全本" hides the status row and keeps mStatus at "1".
     */
    private String mTitle;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_library;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        StatusBarUtil.setStatusBar(getActivity(), statusBar, R.color.white);
        // Pull-to-refresh is off, so further results arrive only through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);

        mAdapter = (LookBookHAdapter) getAdapter();
        // filterView assigns the four tag cloud fields, so it must run before the setAdapter and
        // click-listener calls below, which would otherwise hit null fields.
        mAdapter.addHeaderView(filterView());


        // An adapter is created only when none exists yet. The category adapter is not built here;
        // initCategories builds it once category names arrive.
        if (mChannelTagAdapter == null) {
            mChannelTagAdapter = new BookLibraryTagCloudAdapter(getContext(), mChannelTagBeans);
            mChannelTagCloud.setAdapter(mChannelTagAdapter);
        }
        if (mStatusTagAdapter == null) {
            mStatusTagAdapter = new BookLibraryTagCloudAdapter(getContext(), mStatusTagBeans);
            mStatusTagCloud.setAdapter(mStatusTagAdapter);
        }
        if (mWordsTagAdapter == null) {
            mWordsTagAdapter = new BookLibraryTagCloudAdapter(getContext(), mWordsTagBeans);
            mWordsTagCloud.setAdapter(mWordsTagAdapter);
        }


        // A click on the selected tag does nothing; otherwise every tag is cleared so only the
        // clicked one is selected. "男生" maps to "m" and any other name to "f". Category returns to
        // "all", and loadData fetches categories for the new channel rather than books directly.
        mChannelTagCloud.setItemClickListener(position -> {
            BookLibraryTagBean bean = mChannelTagAdapter.getItem(position);
            if (bean.isSelected()) {
                return;
            }
            for (BookLibraryTagBean tag : mChannelTagAdapter.getDatas()) {
                tag.setSelected(false);
            }
            bean.setSelected(true);
            mChannelTagAdapter.notifyDataSetChanged();
            if ("男生".equals(bean.getName())) {
                mChannel = "m";
            } else {
                mChannel = "f";
            }
            mCategory = "all";
            loadData(false);
        });
        mCategoryTagCloud.setItemClickListener(position -> {
            BookLibraryTagBean bean = mCategoryTagAdapter.getItem(position);
            if (bean.isSelected()) {
                return;
            }
            for (BookLibraryTagBean tag : mCategoryTagAdapter.getDatas()) {
                tag.setSelected(false);
            }
            bean.setSelected(true);
            mCategoryTagAdapter.notifyDataSetChanged();
            // "全部" maps to "all"; any other tag name is sent as the category filter.
            if ("全部".equals(bean.getName())) {
                mCategory = "all";
            } else {
                mCategory = bean.getName();
            }
            filterBooks();
        });
        mStatusTagCloud.setItemClickListener(position -> {
            BookLibraryTagBean bean = mStatusTagAdapter.getItem(position);
            if (bean.isSelected()) {
                return;
            }
            for (BookLibraryTagBean tag : mStatusTagAdapter.getDatas()) {
                tag.setSelected(false);
            }
            bean.setSelected(true);
            mStatusTagAdapter.notifyDataSetChanged();
            // Position maps to the status code, e.g. position 2 (完本) gives "1".
            if (position == 0) {
                mStatus = "all";
            } else if (position == 1){
                mStatus = "0";
            } else {
                mStatus = "1";
            }
            filterBooks();
        });
        mWordsTagCloud.setItemClickListener(position -> {
            BookLibraryTagBean bean = mWordsTagAdapter.getItem(position);
            if (bean.isSelected()) {
                return;
            }
            for (BookLibraryTagBean tag : mWordsTagAdapter.getDatas()) {
                tag.setSelected(false);
            }
            bean.setSelected(true);
            mWordsTagAdapter.notifyDataSetChanged();
            // Positions 0 to 3 map to "all", "30", "50" and "100"; any higher position gives
            // "1000".
            if (position == 0) {
                mWords = "all";
            } else if (position == 1) {
                mWords = "30";
            } else if (position == 2) {
                mWords = "50";
            } else if (position == 3) {
                mWords = "100";
            } else {
                mWords = "1000";
            }
            filterBooks();
        });

    }

    @Override
    protected void initData() {

        mTitle = getActivity().getIntent().getStringExtra("title");

        // Defaults: male channel, and "all" for category, status and words.
        mChannel = "m";
        mCategory = "all";
        mStatus = "all";
        mWords = "all";

        if ("全本".equals(mTitle)) {
            mStatus = "1";
        }

        // Each flag is computed from mChannel, which was just set to "m", so "男生" starts selected.
        mChannelTagBeans.add(new BookLibraryTagBean("男生", mChannel.equals("m")));
        mChannelTagBeans.add(new BookLibraryTagBean("女生", mChannel.equals("f")));
        // The channel adapter may already exist when initViews has run first, so it is told about
        // the new beans.
        if (mChannelTagAdapter != null) {
            mChannelTagAdapter.notifyDataSetChanged();
        }

        // The first tag starts selected in both the status and word rows, matching their "all"
        // defaults.
        mStatusTagBeans.add(new BookLibraryTagBean("全部", true));
        mStatusTagBeans.add(new BookLibraryTagBean("连载", false));
        mStatusTagBeans.add(new BookLibraryTagBean("完本", false));

        mWordsTagBeans.add(new BookLibraryTagBean("全部", true));
        mWordsTagBeans.add(new BookLibraryTagBean("30万以下", false));
        mWordsTagBeans.add(new BookLibraryTagBean("30万-50万", false));
        mWordsTagBeans.add(new BookLibraryTagBean("50万-100万", false));
        mWordsTagBeans.add(new BookLibraryTagBean("100万以上", false));

        String category = getActivity().getIntent().getStringExtra("category");
        // A non-empty category extra replaces "all"; initCategories later selects the tag whose
        // name equals it.
        if (!StringUtils.isEmpty(category)) {
            mCategory = category;
        }

    }



    private void filterBooks() {
        // Resetting to page 1 makes bindData replace the list instead of appending.
        mPage = 1;
        getPresenter().getLibraryBooks(mChannel, mCategory, mStatus, mWords, mPage);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new LookBookHAdapter(new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // This requests only the category list for the current channel and category. The category
        // list moves the status and word tags back to their first tag, so the values follow (the
        // 全本 screen keeps its finished status).
        mPage = 1;
        mWords = "all";
        if (!"全本".equals(mTitle)) {
            mStatus = "all";
        }
        getPresenter().getAllCategory(mChannel, mCategory, mStatus);
    }

    @Override
    protected void onLoadMore() {
        // Requests the next page with unchanged filters; bindData appends its rows or ends
        // load-more when the page is empty.
        super.onLoadMore();
        mPage++;
        getPresenter().getLibraryBooks(mChannel, mCategory, mStatus, mWords, mPage);
    }


    private View filterView() {
        // Inflated against the list's parent for layout params but not attached, because the
        // adapter adds it as a header.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_library_filter, (ViewGroup)recyclerView.getParent(), false);
        mStatusTagLl = view.findViewById(R.id.ll_tag_cloud_status);
        mChannelTagCloud = view.findViewById(R.id.tag_cloud_channel);
        mCategoryTagCloud = view.findViewById(R.id.tag_cloud_category);
        mStatusTagCloud = view.findViewById(R.id.tag_cloud_status);
        mWordsTagCloud = view.findViewById(R.id.tag_cloud_words);
        // In 全本 mode the status row is hidden, since status stays fixed at "1".
        if ("全本".equals(mTitle)) {
            mStatusTagLl.setVisibility(View.GONE);
        }

        TextView searchTv = view.findViewById(R.id.tv_search);
        searchTv.setOnClickListener(v -> {
            ActivityNavigator.navigateTo(SearchActivity.class);
        });

        return view;
    }



    @Override
    public void bindData(List<BookBean> data) {

        // Null data leaves the current rows untouched.
        if (data == null) {
            return;
        }
        // The first page replaces the rows. A later page appends its rows and ends the load-more
        // indicator; an empty later page ends it with no more data.
        if (mPage == 1) {
            mAdapter.replaceData(data);
        } else if (!data.isEmpty()) {
            mAdapter.addData(data);
            finishLoadMore();
        } else {
            finishLoadMore(true);
        }
    }

    /**
     * Rebuilds the category row as "全部" followed by each name in order, and selects the tag whose
     * name equals mCategory. Example: names [A, B] with mCategory "B" give three tags with index 2
     * selected. If mCategory matches no name and is not "all", no tag ends up selected.
     */
    private void initCategories(List<String> categories) {
        mCategoryTagBeans.clear();
        // Old tag views are removed before the adapter is created or notified again.
        mCategoryTagCloud.removeAllViews();
        BookLibraryTagBean allCategory = new BookLibraryTagBean("全部", false);
        mCategoryTagBeans.add(allCategory);
        for (String category : categories) {
            BookLibraryTagBean tagBean = new BookLibraryTagBean(category, false);
            mCategoryTagBeans.add(tagBean);
        }

        for (BookLibraryTagBean bean : mCategoryTagBeans) {
            bean.setSelected(false);
            if (bean.getName().equals(mCategory)) {
                bean.setSelected(true);
            }
        }
        // "all" never equals a tag name, so the leading "全部" tag is selected explicitly.
        if (mCategory.equals("all") && mCategoryTagBeans.size() > 0) {
            mCategoryTagBeans.get(0).setSelected(true);
        }


        // The first category response creates the adapter; later responses only notify it, since
        // mCategoryTagBeans is the same list object.
        if (mCategoryTagAdapter == null) {
            mCategoryTagAdapter = new BookLibraryTagCloudAdapter(getContext(), mCategoryTagBeans);
            mCategoryTagCloud.setAdapter(mCategoryTagAdapter);
        } else {
            mCategoryTagAdapter.notifyDataSetChanged();
        }


        // Moves the status and word rows back to their first tag, matching loadData's reset of
        // mStatus and mWords. The status and word adapters must already exist from initViews.
        for (BookLibraryTagBean bean : mStatusTagAdapter.getDatas()) {
            bean.setSelected(false);
        }
        mStatusTagBeans.get(0).setSelected(true);
        mStatusTagAdapter.notifyDataSetChanged();

        for (BookLibraryTagBean bean : mWordsTagAdapter.getDatas()) {
            bean.setSelected(false);
        }
        mWordsTagBeans.get(0).setSelected(true);
        mWordsTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindCategoryData(List<String> categories) {
        // instanceof is false for null, so a null response skips the rebuild.
        if (categories instanceof List) {
            initCategories(categories);
        }
    }

    @NonNull
    @Override
    public LceViewState<List<BookBean>, BookLibraryView> createViewState() {
        return new RetainingLceViewState<List<BookBean>, BookLibraryView>();
    }

    @NonNull
    @Override
    public BookLibraryPresenter createPresenter() {
        return new BookLibraryPresenter();
    }

    @Override
    public List<BookBean> getData() {
        // Returns the rows currently held by the list adapter.
        return mAdapter.getData();
    }
}
