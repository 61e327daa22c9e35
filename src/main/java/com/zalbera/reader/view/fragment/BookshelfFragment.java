/*
 * Shows the user's followed books as a three-column grid under a recommendation banner, a
 * scrolling notice strip and an optional ad banner, and lets the user select and batch-delete
 * books. initViews wires the navigation bar, the edit toggle, the select-all and delete controls,
 * then subscribes to RxBus events that reload, clear or update the shelf. Loading goes through
 * loadData to the presenter, which answers through bindData, bindBookshelfRecommend, showBannerAd,
 * onSignSuccess or showError. Edit mode is shared state: editMode, the adapter's edit flag, the
 * select-option label and mSelectedBookBeanList must move together, and editMode is only ever
 * flipped inside editBookshelf.
 */
package com.zalbera.reader.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookshelfRecommendBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.bean.SignBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.BookshelfPresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.OneKeyLoginUtils;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.activity.LoginActivity;
import com.zalbera.reader.view.activity.ReadBookActivity;
import com.zalbera.reader.view.activity.ReadHistroyRecordActivity;
import com.zalbera.reader.view.activity.SchemeActivity;
import com.zalbera.reader.view.activity.SignActivity;
import com.zalbera.reader.view.adapter.BookshelfBannerAdapter;
import com.zalbera.reader.view.adapter.FollowBookGridListAdapter;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateFragment;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.contract.BookshelfView;
import com.zalbera.reader.view.dialog.DelBookBottomCommonDialog;
import com.zalbera.reader.widget.NoticeView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookshelfFragment
        extends BaseRefreshLceViewStateFragment<List<FollowBookBean>, BookshelfView, BookshelfPresenter>
        implements BookshelfView {

    @BindView(R.id.bannerContainer)
    ViewGroup mBannerContainer;
    @BindView(R.id.ic_bookshelf_sign)
    ImageView mIcBookshelfSign;
    @BindView(R.id.bookshelf_banner)
    XBanner mBookshelfBanner;
    @BindView(R.id.bookshelf_scroll_content)
    NestedScrollView mBookshelfScrollContent;
    @BindView(R.id.bookshelf_noticeView)
    NoticeView mBookshelfNoticeView;
    @BindView(R.id.bookshelf_delete_root)
    LinearLayout mDeleteRoot;
    @BindView(R.id.tv_delete_book)
    TextView mTvDeleteBook;
    @BindView(R.id.rl_login)
    RelativeLayout mLoginView;
    @BindView(R.id.iv_error)
    ImageView mErrorIv;
    @BindView(R.id.tv_error_message)
    TextView mErrorMessageTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_error_more)
    TextView mErrorMoreTv;
    /**
     * Set by onSignSuccess and by the event 14 handler; true exactly when the sign icon has been
     * hidden by one of them.
     */
    private boolean isSign = false;
    /**
     * The single ad banner currently placed in mBannerContainer; getBanner replaces it and
     * onDestroy destroys it.
     */
    private BannerView mBannerView;

    /**
     * Tears down any previous banner, removing it from the container and destroying it, before
     * building a new one, so repeated showBannerAd calls leave at most one banner on screen. It
     * reads mPosId, so showBannerAd must set that field before calling here.
     */
    private BannerView getBanner() {
        if (mBannerView != null) {
            mBannerContainer.removeView(mBannerView);
            mBannerView.destroy();
        }
        mBannerView = new BannerView(getActivity(), ADSize.BANNER, "YOUR_GDT_APP_ID", mPosId);
        mBannerView.setRefresh(30);
        mBannerView.setShowClose(true);
        //设置广告监听器
        mBannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onADReceiv() {

            }

            @Override
            public void onNoAD(AdError error) {

            }

            @Override
            public void onADClicked() {
                super.onADClicked();

            }

            @Override
            public void onADClosed() {
                super.onADClosed();

            }
        });
        // The new banner is attached before it is returned, so the caller's loadAD fills a view
        // that is already on screen.
        mBannerContainer.addView(mBannerView);
        return mBannerView;
    }

    DefaultNavigationBar navigationBar;
    private TextView mCancelEditBookshelf;
    private View mEditBookshelf;
    private TextView mTitle;
    private List<FollowBookBean> mFollowBookBeanList;

    /**
     * Click positions from both widgets index straight back into the source lists, so the banner
     * data and the notice strings must keep the order of bookRecommends and textRecommends; the
     * loop below builds the notices in exactly that order.
     */
    @Override
    public void bindBookshelfRecommend(BookshelfRecommendBean recommendBean) {
        List<BookshelfRecommendBean.BookRecommendsBean> bookRecommends =
                recommendBean.getBookRecommends();
        mBookshelfBanner.setBannerData(R.layout.item_bookshelf_banner,
                bookRecommends);
        mBookshelfBanner.loadImage(new BookshelfBannerAdapter(bookRecommends));
        mBookshelfBanner.startAutoPlay();
        mBookshelfBanner.setOnItemClickListener((banner, model, view, position) -> {
            String action = bookRecommends.get(position)
                    .getAction();
            // A recommendation's action string is passed unchanged as the uri extra and opened
            // through SchemeActivity.
            Intent intent = new Intent(getActivity(), SchemeActivity.class);
            intent.putExtra("uri", action);
            ActivityNavigator.navigateTo(intent);
        });

        List<BookshelfRecommendBean.TextRecommendsBean> textRecommends =
                recommendBean.getTextRecommends();
        List<String> notices = new ArrayList<>();
        for (BookshelfRecommendBean.TextRecommendsBean itemBean : textRecommends) {
            notices.add(itemBean.getIntro());
        }

        mBookshelfNoticeView.addNotice(notices);
        mBookshelfNoticeView.startFlipping();
        mBookshelfNoticeView.setOnNoticeClickListener((position, model) -> {
            String action = textRecommends.get(position)
                    .getAction();
            Intent intent = new Intent(getActivity(), SchemeActivity.class);
            intent.putExtra("uri", action);
            ActivityNavigator.navigateTo(intent);
        });
    }

    /**
     * True while the grid shows selection checkboxes; only editBookshelf changes it.
     */
    boolean editMode = false;

    /**
     * Flips edit mode and brings every dependent piece in line: the cancel text and menu icon
     * swap, the adapter's edit flag follows, banner and notices hide while editing, the delete bar
     * shows, and both the label and the selection reset. The view argument is never read, so
     * callers pass whatever view is at hand.
     */
    public void editBookshelf(View view) {
        editMode = !editMode;

        if (editMode) {
            mCancelEditBookshelf.setVisibility(View.VISIBLE);
            mEditBookshelf.setVisibility(View.GONE);
        } else {
            mCancelEditBookshelf.setVisibility(View.GONE);
            mEditBookshelf.setVisibility(View.VISIBLE);
        }

        mAdapter.setIsEdit(editMode);

        // The label must be reset because the selection is cleared below; a leftover deselect
        // label would make the next tap clear instead of select.
        mTvSelectOption.setText("全选");
        // 13 shows the selection checkboxes, 12 hides them
        RxBus.getInstance()
                .post(new RxEvent(editMode ? 13 : 12));
        mBookshelfBanner.setVisibility(editMode ? View.GONE : View.VISIBLE);
        mBookshelfNoticeView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        mDeleteRoot.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Leaving or entering edit mode always starts from an empty selection, matching the reset
        // label above.
        mSelectedBookBeanList.clear();

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        navigationBar =
                new DefaultNavigationBar.Builder(getContext(), (ViewGroup) view).setBackgroundColor(R.color.white_bg_F5F5F5)
                        .setTitle(getString(R.string.string_tab_bookshelf))
                        .setRightText("取消")
                        .setRightTextColor(R.color.bookshelf_cancel_edit)
                        .setRightIcon(R.mipmap.ic_bookshelf_menu)
                        .show();
        // The navigation bar's right icon and right text are separate views; the text is the
        // cancel-edit button, the icon opens the menu, and exactly one of them is visible at a
        // time.
        mEditBookshelf = navigationBar.findViewById(R.id.iv_right);
        mTitle = (TextView) navigationBar.findViewById(R.id.tv_title);
        mCancelEditBookshelf = (TextView) navigationBar.findViewById(R.id.tv_right);
        mCancelEditBookshelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editBookshelf(view);
            }
        });
        mCancelEditBookshelf.setVisibility(View.GONE);
        mEditBookshelf.setVisibility(View.VISIBLE);
        mEditBookshelf.setOnClickListener(onMenuClick -> {
            View viewRoot = View.inflate(getContext(), R.layout.ppw_bookshelf_menu_option, null);
            // The popup's width, height, edge margin and bottom offset are given in dp and
            // converted to pixels for the current screen.
            QMUIPopup mNormalPopup = QMUIPopups.popup(
                    getContext(),
                    QMUIDisplayHelper.dp2px(getContext(), 112), QMUIDisplayHelper.dp2px(getContext(),
                            96)
            ).preferredDirection(QMUIPopup.DIRECTION_BOTTOM).view(viewRoot).edgeProtection(QMUIDisplayHelper.dp2px(getContext(), 20)).offsetYIfBottom(QMUIDisplayHelper.dp2px(getContext(), 10)).dimAmount(0.6f).arrow(false).radius(0).borderWidth(0).bgColor(0).animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER).show(onMenuClick);
            viewRoot.findViewById(R.id.bookshelf_edit_book_list).setOnClickListener(onEditClick ->
            {
                // Entering edit mode needs at least one book, while leaving it is always allowed,
                // so this check only stops the tap when editMode is still false.
                if (!editMode && mAdapter.getData()
                        .size() == 0) {
                    ToastUtils.showToast("当前书架没有书籍可以编辑");
                    return;
                }

                // The popup is dismissed only after a successful toggle; the early return above
                // leaves it open.
                editBookshelf(onMenuClick);
                mNormalPopup.dismiss();

            });

            viewRoot.findViewById(R.id.bookshelf_read_record).setOnClickListener(onRecordClick ->
            {

                if (LoginManager.sharedInstance()
                        .isLogin()) {
                    ActivityNavigator.navigateTo(new Intent(getActivity(),
                            ReadHistroyRecordActivity.class));
                } else {
                    // Without a login, the read-history entry starts one-key login instead of
                    // opening the history screen.
                    OneKeyLoginUtils.getInstance()
                            .oneClickLogin();
                }
                mNormalPopup.dismiss();
            });


        });

        StatusBarUtil.setStatusBar(getActivity(),
                navigationBar.findViewById(R.id.ll_navigation_root),
                R.color.white);
        View root = navigationBar.findViewById(R.id.ll_navigation_root);
        root.setBackgroundResource(R.color.white_bg_F5F5F5);
        // push the navigation bar below the status bar
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) root.getLayoutParams();
        // The cast to FrameLayout.LayoutParams assumes the bar's root sits in a FrameLayout; any
        // other parent type would throw ClassCastException here.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getActivity());
        root.setLayoutParams(layoutParams);


        // Toggles between selecting every book in the adapter and none. Only the exact label 全选
        // triggers select-all, so any other text, including 不全选 set here or 全不选 set by the item
        // callback, goes to the clear branch.
        mTvSelectOption.setOnClickListener(v -> {
            String option = "" + mTvSelectOption.getText();
            if ("全选".equals(option)) {
                mSelectedBookBeanList.clear();
                mSelectedBookBeanList.addAll(mAdapter.getData());
                mAdapter.allSelect();
                mTvSelectOption.setText("不全选");
            } else {
                mSelectedBookBeanList.clear();
                mAdapter.cancleAllSelect();
                mTvSelectOption.setText("全选");
            }

        });

        // An empty selection stops at a toast; otherwise deletion waits for confirmation, then
        // hands the adapter and the live selection list itself to the presenter.
        mTvDeleteBook.setOnClickListener(v -> {


            if (mSelectedBookBeanList.size() == 0) {
                ToastUtils.showToast("还未选中要删除的书籍");
                return;
            }
            new DelBookBottomCommonDialog("确认删除所选书籍吗?", new DelBookBottomCommonDialog.OnDelBookBottomDialogClick() {
                @Override
                public void onConfirmButtonClick(DialogFragment dialog) {
                    dialog.dismiss();
                    getPresenter().batchDeleteBooks(mAdapter, mSelectedBookBeanList);
                }

                @Override
                public void onCancelButtomClick(DialogFragment dialog) {
                    dialog.dismiss();
                }
            }).show(getFragmentManager(), "deleteBook");

        });

        // Pull-to-refresh and the sign status request are only enabled for a logged-in user; a
        // logged-out user sees the login prompt instead.
        if (LoginManager.sharedInstance()
                .isLogin()) {
            refreshLayout.setEnableRefresh(true);
            mLoginView.setVisibility(View.GONE);
            getPresenter().getSignStatus();
        } else {
            refreshLayout.setEnableRefresh(false);
            mLoginView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setEnableLoadmore(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBookshelfScrollContent.setOnScrollChangeListener((View.OnScrollChangeListener) (v,
                                                                                             scrollX,
                                                                                             scrollY,
                                                                                             oldScrollX,
                                                                                             oldScrollY) -> {

            });

        }

        // The sign icon opens the sign screen when logged in and the login screen otherwise.
        mIcBookshelfSign.setOnClickListener(v ->
        {

            if (LoginManager.sharedInstance()
                    .isLogin()) {
                Intent intent = new Intent(getActivity(), SignActivity.class);
                ActivityNavigator.navigateTo(intent);
            } else {
                ActivityNavigator.navigateTo(LoginActivity.class);
            }


        });


        // createAdapter keeps its adapter only in a local variable, so the field is filled here
        // from the base class's adapter; the cast holds because createAdapter returns a
        // FollowBookGridListAdapter.
        mAdapter =
                (FollowBookGridListAdapter) getAdapter();
        View emptyView =
                View.inflate(getActivity(), R.layout.item_empty_bookshelf, null);
        // The empty layout is shown by the adapter whenever its list has no items.
        mAdapter.setEmptyView(emptyView);

        Disposable reloadDisposable =
                RxBus.getInstance()
                        .toObservable(4)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rxEvent -> {
                            loadData(false);
                        });
        // The null check skips the view changes once the binding has cleared mLoginView. Locally
        // stored followed books are deleted before reloading, so the shelf is refilled from the
        // presenter rather than from old local data.
        Disposable loginDisposable =
                RxBus.getInstance()
                        .toObservable(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(rxEvent -> {
                            if (mLoginView != null) {
                                getRefreshLayout().setEnableRefresh(true);
                                mLoginView.setVisibility(View.GONE);
                            }

                            BookRepository.getInstance()
                                    .deleteFollowBooks();
                            showLoading(false);
                            loadData(false);
                        });
        // Only the event 4 and event 1 handlers are moved to the main thread; this one and the
        // event 14 handler run on whichever thread posts the event.
        Disposable logoutDisposable =
                RxBus.getInstance()
                        .toObservable(9)
                        .subscribe(rxEvent -> {
                            loginOut();
                        });

        Disposable signedDisposable =
                RxBus.getInstance()
                        .toObservable(14)
                        .subscribe(new Consumer<RxEvent>() {
                            @Override
                            public void accept(RxEvent rxEvent) throws Exception {
                                mIcBookshelfSign.setVisibility(View.GONE);
                                isSign = true;
                            }
                        });
        // All four subscriptions are handed to addDisposable.
        addDisposable(reloadDisposable);
        addDisposable(loginDisposable);
        addDisposable(logoutDisposable);
        addDisposable(signedDisposable);
        refreshLayout.setEnableRefresh(LoginManager.sharedInstance().isLogin());
        refreshLayout.setEnableNestedScroll(false);
    }


    /**
     * Reverses the logged-in state: refresh off, login prompt shown, locally stored followed books
     * deleted and the adapter's list cleared in place, then notifyDataSetChanged so the grid
     * redraws empty. When the views are already unbound only the view part is skipped; the data
     * clearing still runs.
     */
    private void loginOut() {
        if (mLoginView != null) {
            getRefreshLayout().setEnableRefresh(false);
            mLoginView.setVisibility(View.VISIBLE);
        }
        BookRepository.getInstance()
                .deleteFollowBooks();
        mAdapter.getData()
                .clear();
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The auto-refreshing ad banner holds the activity, so it ends with the fragment.
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call runs on every resume with no login check, unlike loadData, which requests
        // nothing when logged out.
        getPresenter().refreshFollowBooks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // This local shadows the mAdapter field; the field is assigned later in initViews.
        FollowBookGridListAdapter mAdapter =
                new FollowBookGridListAdapter(new ArrayList<>(),
                        new FollowBookGridListAdapter.OnBookShelfClickListener() {
                            @Override
                            public void onBookEditStatusChange(boolean isSelect,
                                                               int pos) {
                                // Keeps mSelectedBookBeanList in step with checkbox changes by
                                // position and updates the label: when the selection count reaches
                                // the size of getData(), for example 3 of 3, the label becomes 全不选
                                // so the next tap clears; otherwise it reads 全选.
                                List<FollowBookBean> data = getData();
                                FollowBookBean model = data.get(pos);
                                if (isSelect) {
                                    mSelectedBookBeanList.add(model);
                                } else {
                                    mSelectedBookBeanList.remove(model);
                                }

                                if (mSelectedBookBeanList.size() == data.size()) {
                                    mTvSelectOption.setText("全不选");
                                } else {
                                    mTvSelectOption.setText("全选");
                                }

                            }

                            @Override
                            public void onItemClick(int position) {
                                FollowBookBean bean =
                                        getData().get(position);
                                Intent intent =
                                        new Intent(getActivity(), ReadBookActivity.class);
                                // The reader receives the whole bean and a flag marking it as
                                // already on the shelf.
                                intent.putExtra("extra_follow_book", bean);
                                intent.putExtra("extra_is_collected", true);
                                ActivityNavigator.navigateTo(intent);
                            }
                        });
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Three books per grid row.
        return new GridLayoutManager(getActivity(), 3);
    }

    /**
     * The pullToRefresh flag is not read. When logged out nothing is requested, so the shelf keeps
     * whatever it already shows; when logged in both the book list and the ad banner are
     * requested.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        if (LoginManager.sharedInstance()
                .isLogin()) {
            getPresenter().getFollowBooks();
            getPresenter().getBannerAd();
        }
    }

    /**
     * Every refresh state change, on or off, triggers loadData, since loadData ignores its
     * argument.
     */
    @Override
    protected void setRefreshing(boolean active) {
        super.setRefreshing(active);
        loadData(active);
    }

    @Override
    public void onSignSuccess(SignBean userSignBean) {
        // The icon's visibility and isSign follow the server's signed-today flag each time sign
        // status arrives.
        if (userSignBean.isIfSignedToday()) {
            mIcBookshelfSign.setVisibility(View.GONE);
            isSign = true;
        } else {
            isSign = false;
            mIcBookshelfSign.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public BookshelfPresenter createPresenter() {
        return new BookshelfPresenter();
    }

    @NonNull
    @Override
    public LceViewState<List<FollowBookBean>, BookshelfView> createViewState() {
        return new RetainingLceViewState<>();
    }


    /**
     * Books picked in edit mode; emptied by every edit toggle, every bindData and the clear branch
     * of the select-option button.
     */
    List<FollowBookBean> mSelectedBookBeanList = new ArrayList<>();
    FollowBookGridListAdapter mAdapter;
    @BindView(R.id.tv_select_option)
    TextView mTvSelectOption;

    @Override
    public List<FollowBookBean> getData() {
        // Returns the list last passed to bindData, null before the first bind; the item callbacks
        // index into it by adapter position.
        return mFollowBookBeanList;
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        OneKeyLoginUtils.getInstance()
                .oneClickLogin();
    }

    /**
     * Ad position id from the latest showBannerAd map, read by getBanner.
     */
    private String mPosId;

    @Override
    public void showBannerAd(Map<String, Object> map) {

        // instanceof is false for null, so this returns early when no map arrives.
        if (!(map instanceof Map)) {
            return;
        }

        Boolean isShow = (Boolean) map.get("is_show");

        // When is_show is false no ad is requested and any existing banner stays as it was.
        if (!isShow) {
            return;
        }

        // mPosId is written before getBanner runs because getBanner builds the banner from it.
        mPosId = (String) map.get("ad_id");
        getBanner().loadAD();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        if (mAdapter.getData()
                .size() == 0) {
            mErrorIv.setImageResource(R.mipmap.img_empty_bookshelf);
            mErrorMessageTv.setText(e.getMessage());
            // INVISIBLE rather than GONE keeps the text's space, so the error layout does not
            // shift between the two cases.
            mErrorMoreTv.setVisibility(View.INVISIBLE);
        } else {
            mErrorIv.setImageResource(R.mipmap.img_empty_default);
            mErrorMessageTv.setText(e.getMessage());
            mErrorMoreTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindData(List<FollowBookBean> followBookBeen) {
        mFollowBookBeanList = followBookBeen;
        mSelectedBookBeanList.clear();
        if (followBookBeen instanceof List) {
            mAdapter.replaceData(followBookBeen);
            if (editMode && mAdapter.getData()
                    .size() == 0) {
                editBookshelf(mEditBookshelf);
            }
            finishRefresh();
            recyclerView.scrollToPosition(0);
        }
    }
}
