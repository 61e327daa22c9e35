/*
 * Shows the chapter list of the book whose id arrives in the "book" intent extra, highlighting and
 * scrolling to the chapter recorded as last read. initData must set mBookId before loadData passes
 * it to the presenter, whose result arrives in bindData. Each onResume rereads the saved position
 * from BookRepository and applies it at once, or in bindData if the list is still empty. Tapping a
 * chapter opens ReadBookActivity with the chapter id and a FollowBookBean; the sort toggle flips
 * only the layout direction.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookCategroyBean;
import com.zalbera.reader.model.bean.BookRecordBean;
import com.zalbera.reader.model.bean.ChapterListBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.BookCategoryPresenter;
import com.zalbera.reader.view.adapter.BookCategoryAdapter;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryActivity extends BaseRefreshLceViewStateActivity<BookCategroyBean, MvpLceView<BookCategroyBean>, BookCategoryPresenter> implements MvpLceView<BookCategroyBean> {
  @BindView(R.id.tv_total_chapter_count)
  TextView mTotalChapterCountTv;
  @BindView(R.id.tv_switch_sort)
  TextView mSwitchSortTv;

  private BookCategoryAdapter mAdapter;//列表adapter
  private BookCategroyBean mBookCategroyBean;
  private String mBookId;

  /**
   * Defaults to 0, so with no reading record the first chapter is highlighted.
   */
  private int mChapterPos = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_category;
  }

  @Override
  public void initContentView() {
    super.initContentView();
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadmore(false);
    mAdapter = (BookCategoryAdapter) getAdapter();
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      final ChapterListBean chapterListBean = mAdapter.getItem(position);
      mAdapter.setSelectedPos(position);
      Intent intent = new Intent(BookCategoryActivity.this, ReadBookActivity.class);
      // A book that is not followed gets a fresh bean holding only its id, so the reader still
      // receives a bean. The collected flag is set only for followed books.
      FollowBookBean followBookBean = BookRepository.getInstance().getFollowBook(mBookId);
      if (followBookBean == null) {
        followBookBean = new FollowBookBean();
        followBookBean.setBook_id(mBookId);
      } else {
        intent.putExtra("extra_is_collected", true);
      }
      intent.putExtra("extra_chapter", chapterListBean.getChapter_id());
      intent.putExtra("extra_follow_book", followBookBean);
      ActivityNavigator.navigateTo(intent);
    });

  }

  @Override
  public void loadData(boolean pullToRefresh) {
    getPresenter().getBookCategories(mBookId);

  }

  @Override
  protected void onResume() {
    super.onResume();
    BookRecordBean bookRecordBean = BookRepository.getInstance().getBookRecord(mBookId);
    // A missing record is replaced by an empty one, so getChapterPos can always be read and gives
    // the bean's default position.
    if (null == bookRecordBean) bookRecordBean = new BookRecordBean();
    mChapterPos = bookRecordBean.getChapterPos();
    // Before the chapters arrive the adapter is empty, and bindData applies mChapterPos then.
    // Either order of resume and load therefore ends on the saved chapter.
    if (mAdapter.getItemCount() > 0) {
      mAdapter.setSelectedPos(mChapterPos);
      recyclerView.scrollToPosition(mChapterPos);
    }
  }

  @OnClick(R.id.tv_switch_sort)
  public void onViewClicked(View view) {
    view.setSelected(!view.isSelected());
    mSwitchSortTv.setText(getString(view.isSelected() ? R.string.string_sort_desc : R.string.string_sort_asc));
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    // Reversing the layout and stacking from the end shows the same items bottom to top without
    // reordering the data. Adapter positions still equal chapter indexes, so item clicks stay
    // correct. Example: the first tap selects the view, shows the descending label and puts the
    // last chapter at the top.
    if (view.isSelected()) {
      layoutManager.setStackFromEnd(true);
      layoutManager.setReverseLayout(true);
    } else {
      layoutManager.setStackFromEnd(false);
      layoutManager.setReverseLayout(false);
    }

  }

  @Override
  protected void initData() {
    mBookId = getIntent().getStringExtra("book");
  }

  @Override
  protected void initViews() {
    new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
        .setLeftIcon(R.mipmap.ic_back_black)
        .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
        .setTitle("目录")
        .show();
  }


  @Override
  protected String getPageName() {
    return "目录";
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    return new BookCategoryAdapter(new ArrayList<>());
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(this);
  }

  @Override
  public void bindData(BookCategroyBean data) {
    // Stored before the null check, so a null result also makes getData return null.
    this.mBookCategroyBean = data;
    if (mBookCategroyBean == null) return;
    mTotalChapterCountTv.setText("共" + mBookCategroyBean.getChapters_count() + "章");

    // The instanceof test also rejects a null chapter list, which leaves the adapter as it was.
    if (mBookCategroyBean.getChapters() instanceof List) {
      mAdapter.replaceData(mBookCategroyBean.getChapters());
      if (mAdapter.getItemCount() > 0) {
        mAdapter.setSelectedPos(mChapterPos);
        recyclerView.scrollToPosition(mChapterPos);
      }
    }
  }

  @NonNull
  @Override
  public BookCategoryPresenter createPresenter() {
    return new BookCategoryPresenter();
  }

  @NonNull
  @Override
  public LceViewState<BookCategroyBean, MvpLceView<BookCategroyBean>> createViewState() {
    return new RetainingLceViewState<>();
  }

  @Override
  public BookCategroyBean getData() {
    return mBookCategroyBean;
  }
}
