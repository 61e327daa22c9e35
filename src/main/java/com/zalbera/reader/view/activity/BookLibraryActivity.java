/*
 * A book library screen that shows a paged list of books under a header of filter tag rows for
 * channel, category, serial status and word count. initData reads the title and an optional
 * category from the intent and takes the channel from ConfigureManager; initContentView turns off
 * pull-to-refresh, inserts the filter header and wires a single-select click listener on each tag
 * row. loadData resets to page 1 and asks the presenter for categories, which come back through
 * bindCategoryData to rebuild the category row. Status, word and category taps call filterBooks to
 * request page 1 again, load-more increments mPage, and bindData replaces the list on page 1 and
 * appends on later pages.
 */
package com.zalbera.reader.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.BookLibraryTagBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.BookLibraryPresenter;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.view.adapter.BookLibraryTagCloudAdapter;
import com.zalbera.reader.view.adapter.LookBookHAdapter;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.contract.BookLibraryView;
import com.zalbera.reader.widget.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

public class BookLibraryActivity
    extends BaseRefreshLceViewStateActivity<List<BookBean>, BookLibraryView, BookLibraryPresenter>
    implements BookLibraryView {

  private LinearLayout mStatusTagLl;
  private TagCloudLayout mChannelTagCloud;
  private TagCloudLayout mCategoryTagCloud;
  private TagCloudLayout mStatusTagCloud;
  private TagCloudLayout mWordsTagCloud;

  private List<BookLibraryTagBean> mChannelTagBeans = new ArrayList<>();
  private List<BookLibraryTagBean> mCategoryTagBeans = new ArrayList<>();
  private List<BookLibraryTagBean> mStatusTagBeans = new ArrayList<>();
  private List<BookLibraryTagBean> mWordsTagBeans = new ArrayList<>();

  private BookLibraryTagCloudAdapter mChannelTagAdapter, mCategoryTagAdapter,
      mStatusTagAdapter, mWordsTagAdapter;

  private BaseQuickAdapter mAdapter;

  /**
   * Holds m or f; the channel tags and the channel listener map between these codes and the tag
   * names.
   */
  private String mChannel;//渠道 男生(m)还是女生(f)
  private String mTitle;
  private String mCategory;
  private String mStatus;
  private String mWords;

  /**
   * Current page; reset to 1 by loadData and filterBooks, and increased only by onLoadMore.
   */
  private int mPage;


  @Override
  protected int getLayoutId() {
    return R.layout.layout_refresh_lce;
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
  protected void initData() {
    mTitle = getIntent().getStringExtra("title");
    mChannel = ConfigureManager.getInstance().getSubsuite();
    mCategory = "all";
    mStatus = "all";
    mWords = "all";
    // On the 全本 screen the status is fixed to 1, the same value the 完本 tag (position 2) sets in
    // the status listener, and filterView hides the status row.
    if ("全本".equals(mTitle)) {
      mStatus = "1";
    }
    // Selects whichever channel tag matches the configured code, so a code of f marks 女生.
    mChannelTagBeans.add(new BookLibraryTagBean("男生", mChannel.equals("m")));
    mChannelTagBeans.add(new BookLibraryTagBean("女生", mChannel.equals("f")));
    mStatusTagBeans.add(new BookLibraryTagBean("全部", true));
    mStatusTagBeans.add(new BookLibraryTagBean("连载", false));
    mStatusTagBeans.add(new BookLibraryTagBean("完本", false));
    mWordsTagBeans.add(new BookLibraryTagBean("全部", true));
    mWordsTagBeans.add(new BookLibraryTagBean("30万以下", false));
    mWordsTagBeans.add(new BookLibraryTagBean("30万-50万", false));
    mWordsTagBeans.add(new BookLibraryTagBean("50万-100万", false));
    mWordsTagBeans.add(new BookLibraryTagBean("100万以上", false));
    String category = getIntent().getStringExtra("category");
    if (!StringUtils.isEmpty(category)) {
      mCategory = category;
    }
  }

  @Override
  protected void onLoadMore() {
    super.onLoadMore();
    // Requests the next page with the current filters; after a filter has loaded page 1, the first
    // load-more asks for page 2 and bindData appends it.
    mPage++;
    getPresenter().getLibraryBooks(mChannel, mCategory, mStatus, mWords, mPage);
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(this);
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    return new LookBookHAdapter(new ArrayList<>());
  }

  @Override
  public void initContentView() {
    super.initContentView();
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadmore(true);
    // Cast to LookBookHAdapter, the type createAdapter returns.
    mAdapter = (LookBookHAdapter) getAdapter();
    // Adding the header first matters: filterView assigns the tag cloud fields that the adapter
    // setup and listeners below use.
    mAdapter.addHeaderView(filterView());
    // The null checks keep existing adapters if this runs again; the category adapter is not made
    // here but in initCategories once categories arrive.
    if (mChannelTagAdapter == null) {
      mChannelTagAdapter = new BookLibraryTagCloudAdapter(this, mChannelTagBeans);
      mChannelTagCloud.setAdapter(mChannelTagAdapter);
    }
    if (mStatusTagAdapter == null) {
      mStatusTagAdapter = new BookLibraryTagCloudAdapter(this, mStatusTagBeans);
      mStatusTagCloud.setAdapter(mStatusTagAdapter);
    }
    if (mWordsTagAdapter == null) {
      mWordsTagAdapter = new BookLibraryTagCloudAdapter(this, mWordsTagBeans);
      mWordsTagCloud.setAdapter(mWordsTagAdapter);
    }
    // Tapping the selected tag does nothing; otherwise every tag is cleared and the tapped one
    // selected, giving single selection.
    mChannelTagCloud.setItemClickListener((position) -> {
      BookLibraryTagBean tagBean = mChannelTagAdapter.getItem(position);
      if (tagBean.isSelected()) {
        return;
      }
      for (BookLibraryTagBean bean : mChannelTagAdapter.getDatas()) {
        bean.setSelected(false);
      }
      tagBean.setSelected(true);
      mChannelTagAdapter.notifyDataSetChanged();
      if ("男生".equals(tagBean.getName())) {
        mChannel = "m";
      } else {
        mChannel = "f";
      }
      // A channel change resets the category and calls loadData instead of filterBooks, because
      // the category list itself has to be fetched again for the new channel.
      mCategory = "all";
      loadData(false);
    });

    mCategoryTagCloud.setItemClickListener((position) -> {
      BookLibraryTagBean tagBean = mCategoryTagAdapter.getItem(position);
      if (tagBean.isSelected()) {
        return;
      }
      for (BookLibraryTagBean bean : mCategoryTagAdapter.getDatas()) {
        bean.setSelected(false);
      }
      tagBean.setSelected(true);
      mCategoryTagAdapter.notifyDataSetChanged();
      // 全部 is sent as all and any other tag sends its own name as the category.
      if ("全部".equals(tagBean.getName())) {
        mCategory = "all";
      } else {
        mCategory = tagBean.getName();
      }
      filterBooks();
    });

    mStatusTagCloud.setItemClickListener((position) -> {
      BookLibraryTagBean tagBean = mStatusTagAdapter.getItem(position);
      if (tagBean.isSelected()) {
        return;
      }
      for (BookLibraryTagBean bean : mStatusTagAdapter.getDatas()) {
        bean.setSelected(false);
      }
      tagBean.setSelected(true);
      mStatusTagAdapter.notifyDataSetChanged();
      // Positions follow the order in initData: 0 全部 sends all, 1 连载 sends 0, and 2 完本 sends 1.
      if (0 == position) {
        mStatus = "all";
      } else if (1 == position) {
        mStatus = "0";
      } else {
        mStatus = "1";
      }
      filterBooks();
    });

    mWordsTagCloud.setItemClickListener((position) -> {
      BookLibraryTagBean tagBean = mWordsTagAdapter.getItem(position);
      if (tagBean.isSelected()) {
        return;
      }
      for (BookLibraryTagBean bean : mWordsTagAdapter.getDatas()) {
        bean.setSelected(false);
      }
      tagBean.setSelected(true);
      mWordsTagAdapter.notifyDataSetChanged();
      // Position 1 (30万以下) sends 30, 2 sends 50, 3 sends 100, and the last tag sends 1000.
      if (0 == position) {
        mWords = "all";
      } else if (1 == position) {
        mWords = "30";
      } else if (2 == position) {
        mWords = "50";
      } else if (3 == position) {
        mWords = "100";
      } else {
        mWords = "1000";
      }
      filterBooks();
    });
  }

  private View filterView() {
    // Inflated against the recycler view's parent with attachToRoot false, so layout parameters
    // are resolved without adding the view there; the adapter adds it as a header instead.
    View view = LayoutInflater.from(this).inflate(R.layout.view_library_filter,
                                                  (ViewGroup) recyclerView.getParent(), false);
    mStatusTagLl = view.findViewById(R.id.ll_tag_cloud_status);
    View categoryLl = view.findViewById(R.id.category_root);
    mChannelTagCloud = view.findViewById(R.id.tag_cloud_channel);
    mCategoryTagCloud = view.findViewById(R.id.tag_cloud_category);
    mStatusTagCloud = view.findViewById(R.id.tag_cloud_status);
    mWordsTagCloud = view.findViewById(R.id.tag_cloud_words);
    if ("全本".equals(mTitle)) {
      mStatusTagLl.setVisibility(View.GONE);
    }
    // The category row is always hidden, although initCategories still fills its tag cloud.
    categoryLl.setVisibility(View.GONE);
    view.findViewById(R.id.tv_search)
        .setOnClickListener(v -> ActivityNavigator.navigateTo(SearchActivity.class));
    return view;
  }

  @Override
  public void loadData(boolean pullToRefresh) {
    // Starts again from page 1 and asks for the categories of the current channel and category.
    // The category list moves the status and word rows back to their first tag, so the values
    // follow (the 全本 screen keeps its finished status).
    mPage = 1;
    mWords = "all";
    if (!"全本".equals(mTitle)) {
      mStatus = "all";
    }
    getPresenter().getAllCategory(mChannel, mCategory, mStatus);
  }

  @Override
  public void bindData(List<BookBean> data) {
    // A null page is ignored, so the list and load-more state stay unchanged.
    if (data == null) {
      return;
    }
    // Page 1 replaces the whole list, so changing a filter discards any pages loaded before it.
    if (mPage == 1) {
      mAdapter.replaceData(data);
    } else {
      // An empty page is the end of the results, which stops load-more.
      if (!data.isEmpty()) {
        mAdapter.addData(data);
        finishLoadMore();
      } else {
        finishLoadMore(true);
      }
    }
  }

  @Override
  public List<BookBean> getData() {
    // Returns the adapter's live list, which includes every page appended so far.
    return mAdapter.getData();
  }

  @Override
  public void bindCategoryData(List<String> dataList) {
    // The instanceof test is false only for null, so a null category list is skipped.
    if (dataList instanceof List) {
      initCategories(dataList);
    }
  }

  private void initCategories(List<String> categoryList) {
    // Clears both the beans and the existing tag views so a second call, such as after a channel
    // change, does not stack categories on top of the old ones.
    mCategoryTagBeans.clear();
    mCategoryTagCloud.removeAllViews();
    BookLibraryTagBean all = new BookLibraryTagBean("全部", false);
    mCategoryTagBeans.add(all);
    for (String category : categoryList) {
      BookLibraryTagBean tagBean = new BookLibraryTagBean(category, false);
      mCategoryTagBeans.add(tagBean);
    }
    // Selects the tag whose name equals mCategory; with an intent category X, the tag X is marked.
    // When mCategory is all, the check below marks 全部 at index 0.
    for (BookLibraryTagBean tagBean : mCategoryTagBeans) {
      tagBean.setSelected(false);
      if (tagBean.getName().equals(mCategory)) {
        tagBean.setSelected(true);
      }
    }
    if (mCategory.equals("all") && mCategoryTagBeans.size() > 0) {
      mCategoryTagBeans.get(0).setSelected(true);
    }
    if (mCategoryTagAdapter == null) {
      mCategoryTagAdapter = new BookLibraryTagCloudAdapter(this, mCategoryTagBeans);
      mCategoryTagCloud.setAdapter(mCategoryTagAdapter);
    } else {
      // The adapter was built on mCategoryTagBeans itself, so notifying it is enough to show the
      // rebuilt list.
      mCategoryTagAdapter.notifyDataSetChanged();
    }
    // Requires the status and words adapters from initContentView. loadData has reset the values
    // these first tags stand for.
    for (BookLibraryTagBean tagBean : mStatusTagAdapter.getDatas()) {
      tagBean.setSelected(false);
    }
    mStatusTagBeans.get(0).setSelected(true);
    mStatusTagAdapter.notifyDataSetChanged();
    for (BookLibraryTagBean tagBean : mWordsTagAdapter.getDatas()) {
      tagBean.setSelected(false);
    }
    mWordsTagBeans.get(0).setSelected(true);
    mWordsTagAdapter.notifyDataSetChanged();
  }

  private void filterBooks() {
    // Starting over at page 1 makes bindData replace the list, and later load-more calls continue
    // from this page.
    mPage = 1;
    getPresenter().getLibraryBooks(mChannel, mCategory, mStatus, mWords, mPage);
  }

  @NonNull @Override
  public LceViewState<List<BookBean>, BookLibraryView> createViewState() {
    // The view state keeps the loaded book list so it can be shown again when the activity is
    // recreated.
    return new RetainingLceViewState<>();
  }

  @NonNull @Override
  public BookLibraryPresenter createPresenter() {
    return new BookLibraryPresenter();
  }

  @Override protected String getPageName() {
    return "书库";
  }
}
