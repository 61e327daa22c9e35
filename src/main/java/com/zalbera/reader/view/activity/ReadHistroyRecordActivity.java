/*
 * Shows the reading history as a list and opens the reader at a chosen point when a row is tapped.
 * The presenter's readHistroyBooks call fills the list through bindData, which keeps the list both
 * for click lookups and for the retaining view state via getData. A bus event with code 10
 * triggers the same reload. The item click handler checks BookRepository for a followed-book entry
 * and a saved reading record, and from those decides which extras go to ReadBookActivity.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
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
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookHistroyRecordBean;
import com.zalbera.reader.model.bean.BookRecordBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.ReadHistroyRecordPresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;

import java.util.List;

/**
 * 描述：阅读记录
 */
public class ReadHistroyRecordActivity extends BaseRefreshLceViewStateActivity<List<BookHistroyRecordBean>, MvpLceView<List<BookHistroyRecordBean>>, ReadHistroyRecordPresenter> implements MvpLceView<List<BookHistroyRecordBean>> {
    /**
     * Error views from the shared refresh LCE layout; of these, only the message text is changed,
     * in showError.
     */
    @BindView(R.id.iv_error)
    ImageView mErrorIv;
    @BindView(R.id.tv_error_message)
    TextView mErrorMessageTv;
    @BindView(R.id.tv_error_more)
    TextView mErrorMoreTv;

    /**
     * Set by bindData and read by the click handler and getData. It can be null before the first
     * load or after a null result.
     */
    private List<BookHistroyRecordBean> mBookHistroyRecordBeans;
    /**
     * Holds the instance from createAdapter with its concrete type, which setOnItemClickListener
     * and replaceData need.
     */
    private BaseQuickAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_lce;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Both gestures are off, so reloads come only from loadData calls such as the bus
        // subscription.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        mAdapter = (BaseQuickAdapter) getAdapter();
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The tap position indexes mBookHistroyRecordBeans directly; that matches the rows
            // because bindData passes the same list to replaceData.
            final BookHistroyRecordBean bean = mBookHistroyRecordBeans.get(i);
            Intent intent = new Intent(ReadHistroyRecordActivity.this,
                    ReadBookActivity.class);
            // The numeric ids are turned into strings because the repository lookups take string
            // ids.
            FollowBookBean followBook= BookRepository.getInstance()
                    .getFollowBook("" + bean.getBook_id());
            BookRecordBean bookRecord = BookRepository.getInstance().getBookRecord("" + bean.getBook_id());

            // Example: book 7 at chapter 12, not followed and never read, sends a new
            // FollowBookBean with ids "7" and "12" plus extra_chapter 12. If the book is not
            // followed but was read, the same bean goes without extra_chapter. If it is followed
            // and read, only extra_is_collected and the stored bean are sent.
            if(followBook == null) {//未收藏
                followBook = new FollowBookBean();
                followBook.setBook_id("" + bean.getBook_id());
                followBook.setChapter_id("" + bean.getChapter_id());
                if(bookRecord == null) {//未浏览
                    intent.putExtra("extra_chapter", bean.getChapter_id());
                }
            } else {//已收藏
                intent.putExtra("extra_is_collected", true);
                if(bookRecord == null) {//未浏览
                    intent.putExtra("extra_chapter", bean.getChapter_id());
                }
            }
            // Every path sends a FollowBookBean, either the stored one or the one built from the
            // history row.
            intent.putExtra("extra_follow_book", followBook);

            ActivityNavigator.navigateTo(intent);
        });
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is ignored; every load runs the same presenter query.
        getPresenter().readHistroyBooks();
    }

    @Override
    protected void initData() {
        // Events with code 10 re-run the query. The subscription is handed to addDisposable
        // instead of being kept in this class.
        addDisposable(RxBus.getInstance().toObservable(10)
                .subscribe(o -> {
                    loadData(false);
                }));
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // Shows the throwable's message on top of the base error display; a throwable without a
        // message leaves the text empty.
        mErrorMessageTv.setText(e.getMessage());
    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(view -> ActivityNavigator.finish())
                .setTitle(getString(R.string.string_read_histroy))
                .show();
    }


    @Override
    protected String getPageName() {
        return "阅读记录";
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new BaseQuickAdapter<BookHistroyRecordBean, BaseViewHolder>(R.layout.item_book_read_histroy) {
            @Override
            protected void convert(BaseViewHolder baseHolder, BookHistroyRecordBean bean) {
                // Binds cover image, name, last-read chapter and completion status for one history
                // row.
                Glide.with(mContext).load(bean.getCover()).into((ImageView) baseHolder.getView(R.id.iv_bookcover));
                baseHolder.setText(R.id.tv_bookname,bean.getBook_name());
                baseHolder.setText(R.id.tv_chapter,"上次阅读："+bean.getChapter_name());
                baseHolder.setText(R.id.tv_status,bean.getIs_completed());
            }

            @Override
            public void onBindViewHolder(BaseViewHolder baseHolder, int position) {
                // Binds each row directly from getItem(position), bypassing the base adapter's own
                // onBindViewHolder, so position is used as a plain index into the data.
                convert(baseHolder, getItem(position));
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void bindData(List<BookHistroyRecordBean> bookHistroyRecordBeans) {
        // A null list is stored but not passed to the adapter, so the adapter keeps whatever rows
        // it had.
        mBookHistroyRecordBeans = bookHistroyRecordBeans;
        if (mBookHistroyRecordBeans == null) {
            return;
        }
        mAdapter.replaceData(mBookHistroyRecordBeans);
    }

    @NonNull
    @Override
    public ReadHistroyRecordPresenter createPresenter() {
        return new ReadHistroyRecordPresenter();
    }

    @NonNull
    @Override
    public LceViewState<List<BookHistroyRecordBean>, MvpLceView<List<BookHistroyRecordBean>>> createViewState() {
        // The view state keeps loaded data across recreation, and getData supplies that data.
        return new RetainingLceViewState<>();
    }

    @Override
    public List<BookHistroyRecordBean> getData() {
        // Returns the last list given to bindData, which may be null.
        return mBookHistroyRecordBeans;
    }

}
