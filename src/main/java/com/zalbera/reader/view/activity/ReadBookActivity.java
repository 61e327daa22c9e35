/*
 * Hosts the book reader screen. It reads the followed book, the collected flag and a chapter id
 * from the launching intent, then gets a PageLoader from the PageView, and every menu, list and
 * key handler works through that loader. Chapters come from the local repository first and from
 * the presenter otherwise. The presenter answers through the ReadBookView callbacks, which push
 * the loader's current page list into a RecyclerView used in scroll mode. Menus, the chapter
 * drawer, night mode and page style share background colours, and RxBus events trigger theme,
 * page-mode, refresh and ad updates. Receivers, the network callback and the brightness observer
 * are registered in lifecycle methods and released in their matching counterparts.
 */
package com.zalbera.reader.view.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookCoverBean;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.ChapterListBean;
import com.zalbera.reader.model.bean.ChapterPageBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.BookManager;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.presenter.ReadBookPresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.BrightnessUtils;
import com.zalbera.reader.utils.DateUtils;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.NetworkUtils;
import com.zalbera.reader.utils.RxUtils;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.utils.SystemBarUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.utils.ViewClickUtils;
import com.zalbera.reader.view.adapter.ReadBookAdapter;
import com.zalbera.reader.view.adapter.ReadCategoryAdapter;
import com.zalbera.reader.view.base.BaseMvpActivity;
import com.zalbera.reader.view.base.dialog.BaseCommonDialogFragment;
import com.zalbera.reader.view.component.readview.page.PageLoader;
import com.zalbera.reader.view.component.readview.page.PageMode;
import com.zalbera.reader.view.component.readview.page.PageStyle;
import com.zalbera.reader.view.component.readview.page.PageView;
import com.zalbera.reader.view.component.refresh.ClassicReadBookFooter;
import com.zalbera.reader.view.component.refresh.ClassicReadBookHeader;
import com.zalbera.reader.view.contract.ReadBookView;
import com.zalbera.reader.view.dialog.AlertDialogFragment;
import com.zalbera.reader.view.dialog.BookRewardDialogFragment;
import com.zalbera.reader.view.dialog.ReadSettingDialog;
import com.zalbera.reader.view.dialog.ShareDialogFragment;
import com.zalbera.reader.view.views.ReadBookCoverView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements ReadBookView so the presenter can report categories, chapter load results, cover info
 * and ad settings back to this screen; layout id, presenter creation and addDisposable come from
 * BaseMvpActivity.
 */
public class ReadBookActivity extends BaseMvpActivity<ReadBookView, ReadBookPresenter>
        implements ReadBookView{
    private static final String TAG = "ReadBookActivity";

    //Base
    public static final String EXTRA_FOLLOW_BOOK = "extra_follow_book";
    /**
     * Boolean extra, false when absent; bindBookCoverBean later overwrites it with the server's
     * follow flag.
     */
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    /**
     * Long extra, 0 when absent; passed to refreshChapterList each time a chapter list arrives, so
     * the loader opens at this chapter.
     */
    public static final String EXTRA_CHAPTER = "extra_chapter";

    //View
    @BindView(R.id.readview)
    PageView mReadPageWidget;
    @BindView(R.id.tv_book_name)
    TextView mBookNameTv;
    @BindView(R.id.abl_top_menu)
    AppBarLayout mTopMenuView;
    @BindView(R.id.ll_read_bottom_menu)
    LinearLayout mBottomMenuView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.lv_category)
    ListView mCategoryLv;
    @BindView(R.id.ll_book_categroy)
    View mCategoryView;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.tv_menu_night_mode)
    TextView mMenuNightModeTv;
    @BindView(R.id.iv_change_sort)
    ImageView mChangeSortIv;
    @BindView(R.id.bannerContainer)
    ViewGroup mBannerContainer;

    /**
     * Overlay used for scroll mode; switchPageMode shows it only when the page mode is SCROLL and
     * sets it to GONE for every other mode.
     */
    @BindView(R.id.rl_scroll_read)
    RelativeLayout mScrollReadView;

    /**
     * Pulling down moves the loader to the previous chapter and loading more moves it to the next
     * one; see setUpAdapter.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    //状态栏占位
    @BindView(R.id.read_book_status_view)
    View read_book_status_view;
    //底部菜单栏
    @BindView(R.id.iv_menu_listen)
    ImageView ivMenuListen;
    //底部菜单栏
    @BindView(R.id.iv_menu_refresh)
    ImageView ivMenuRefresh;

    @BindView(R.id.iv_menu_share)
    ImageView ivMenuShare;

    //Object
    private ReadBookAdapter mAdapter;
    /**
     * Created in initContentView from the PageView and set to null in onDestroy; almost every
     * handler below reads it without a null check.
     */
    private PageLoader mPageLoader;
    /**
     * Last style given to switchBackground; stays null until then, and while null, leaving night
     * mode keeps the status placeholder colour unchanged.
     */
    private PageStyle mPageStyle;
    private ShareDialogFragment mShareDialogFragment;
    private BookRewardDialogFragment mBookRewardDialogFragment;

    private ReadCategoryAdapter mCategoryAdapter;
    private ReadSettingDialog mSettingDialog;
    private BookCoverBean mBookCoverBean;
    private String mBookId;
    private BannerView mBannerView;//广告
    private boolean isShowReadBottomAd;//是否展示读底部广告
    private AkuNetworkCallback mNetworkCallback;//网络监听，onDestroy 时注销

    //网络状态
    private static final int NETWORK_STATE_AVAILABLE = 0;

    private static final int NETWORK_STATE_UNAVAILABLE = -1;

    //Animation
    private Animation mTopInAnim;
    /**
     * The four menu animations are loaded together by initMenuAnim; a non-null mTopInAnim is the
     * marker that all of them exist.
     */
    private Animation mTopOutAnim;

    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;

    /**
     * Settings URIs watched by mBrightObserver; onChange compares the delivered uri with these two
     * to tell a mode change from a value change.
     */
    private final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);

    private final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

    //ChapterId
    private long mChapterId;

    //小说
    private FollowBookBean mFollowBook;

    /**
     * Ad settings from the presenter; getBanner reads its "ad_id" entry, so this must be set
     * before getBanner is called.
     */
    private Map<String,Object> mBottomAdShowMap;

    //是否已经收藏
    private boolean isCollected=false;

    //是否夜间模式
    private boolean isNightMode=false;

    /**
     * Records whether mBrightObserver is registered, so the onStart and onStop pairs skip a second
     * registration and skip unregistering when nothing is registered.
     */
    private boolean isRegistered = false;


    /**
     * 接收电池信息和时间更新的广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The battery level comes from the "level" extra, 0 if missing, and is passed to the
            // loader as is; ACTION_TIME_TICK arrives once a minute and refreshes the time shown by
            // the loader.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            }
            //监听分钟的变化
            else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            }
        }
    };

    /**
     * A Handler built with no looper binds to the thread that creates the activity, the main
     * thread, so both onChange methods run there and may touch the dialog and window.
     */
    private ContentObserver mBrightObserver=new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            // The one-argument callback is routed to the two-argument one with a null uri, which
            // matches neither brightness URI and so ends in the final logging branch.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // 判断当前是否跟随屏幕亮度，如果不是则返回
            if (selfChange) {
                return;
            }

            // If the reader chose a fixed brightness in the settings dialog, system brightness
            // changes do not affect the window.
            if(!mSettingDialog.isBrightFollowSystem()){
                return;
            }

            // A mode change only matters when the new mode is automatic; the window brightness is
            // then reset to default so the system value takes over.
            if (BRIGHTNESS_MODE_URI.equals(uri)) {
                LogUtils.d(TAG,"亮度模式改变");
                if (BrightnessUtils.isAutoBrightness(ReadBookActivity.this)) {
                    LogUtils.d(TAG,"亮度模式为自动模式 值改变");
                    BrightnessUtils.setDefaultBrightness(ReadBookActivity.this);
                }
            } else if (BRIGHTNESS_URI.equals(uri)&&!BrightnessUtils.isAutoBrightness(ReadBookActivity.this)) {
                LogUtils.d(TAG,"亮度模式为手动模式 值改变");
                BrightnessUtils.setBrightness(ReadBookActivity.this,BrightnessUtils.getScreenBrightness(ReadBookActivity.this));
            } else {
               LogUtils.d(TAG,"亮度调整 其他");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_book;
    }

    @Override
    protected String getPageName() {
        return "阅读";
    }

    @Override
    protected void initData() {
        // EXTRA_FOLLOW_BOOK must be present, because its book id and name are read straight away;
        // the book id set here is used by every later repository and presenter call.
        Intent intent = getIntent();
        mFollowBook = intent.getParcelableExtra(EXTRA_FOLLOW_BOOK);
        isCollected = intent.getBooleanExtra(EXTRA_IS_COLLECTED, false);
        mChapterId = intent.getLongExtra(EXTRA_CHAPTER, 0);
        mBookId = mFollowBook.getBook_id();
        mBookNameTv.setText(mFollowBook.getBook_name());
        // Night mode is read from settings here; switchBackground reads it again during
        // processLogic.
        isNightMode=ReadSettingManager.getInstance().isNightMode();
        //获取书籍信息
        getPresenter().getBookCoverInfo(mBookId);
    }

    @Override
    public void initStatusBar() {
        // The layout extends under the display cutout and a transparent status bar, so the
        // placeholder view is sized to the status bar height to keep content below it;
        // switchBackground and the night mode toggle later colour this placeholder.
        SystemBarUtils.enableLayoutInDisplayCutoutMode(this);
        SystemBarUtils.transparentStatusBar(this);
        int statusBarHeight=StatusBarUtil.getStatusBarHeight(this);

        ViewGroup.LayoutParams layoutParams=read_book_status_view.getLayoutParams();
        layoutParams.height=statusBarHeight;
        read_book_status_view.setLayoutParams(layoutParams);
    }

    @Override
    protected void initViews() {
        // The toolbar title is cleared so only the book name view shows; the back arrow goes
        // through showBackDialog, and toggleNightMode later swaps the icon between black and
        // white.
        setSupportActionBar(mToolBar);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.mipmap.ic_back_black);
        mToolBar.setNavigationOnClickListener(v -> showBackDialog());
    }

    @Override
    protected void initContentView() {
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once; the receiver is unregistered in onDestroy.
        registerReceiver(mReceiver, intentFilter);
        // 设置网络监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // If the service is unavailable no callback is created, mNetworkCallback stays null
            // and onDestroy skips unregistering.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkRequest request = new NetworkRequest.Builder().build();
                // Registered on API 24 and above only, and unregistered in onDestroy. Available
                // and lost both post the same event 17, so receivers re-check the network state
                // themselves.
                connectivityManager.registerNetworkCallback(request, mNetworkCallback = new AkuNetworkCallback(
                        new NetChangeListener() {
                            //当网络改变
                            @Override
                            public void onNetAvailable() {
                                RxBus.getInstance().post(new RxEvent(17));
                            }

                            @Override
                            public void onNetLost() {
                                RxBus.getInstance().post(new RxEvent(17));
                            }
                        }
                ));
            }
        }
        // Posted so the status bar is hidden once the view is attached and the current UI work has
        // run.
        mReadPageWidget.post(()-> hideSystemBar());
        // Everything after this line depends on the loader, so it must be created before the
        // dialog, adapters and listeners.
        mPageLoader = mReadPageWidget.getPageLoader(mFollowBook);
        mPageLoader.setCollected(isCollected);
        // Locked closed, so a swipe cannot open the chapter drawer; openDrawer from the category
        // menu button still works.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setFocusableInTouchMode(false);

        // 初始化设置弹窗
        mSettingDialog = new ReadSettingDialog(ReadBookActivity.this, mPageLoader);

        // Menu padding and margins are set before any colours or listeners are applied.
        initTopMenu();
        initBottomMenu();

        // setUpAdapter must run before initListener and processLogic, because their callbacks use
        // mCategoryAdapter and mAdapter.
        setUpAdapter();
        initListener();
        processLogic();

    }

    private void processLogic() {
        // Order matters. switchBackground reloads isNightMode from settings and sets day colors,
        // then toggleNightMode applies the final colors for that mode.
        switchPageMode();
        switchBackground(ReadSettingManager.getInstance().getPageStyle());
        toggleNightMode();
        //亮度
        if (ReadSettingManager.getInstance().isBrightFollowSystem()) {
            // Following the system resets the window to default brightness; otherwise the stored
            // brightness is applied to this window only.
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
        }
        //先读取本地章节，没有则从网络加载目录
        addDisposable(BookRepository.getInstance().getBookChaptersInRx(mBookId)
                .compose(RxUtils::toSimpleSingle)
                .subscribe((chapterList, throwable) -> {
                    // On a local hit the chapters go into the loader, which is positioned at
                    // mChapterId, and the scroll list is filled; a fresh category is still
                    // requested when the book is flagged as updated. A null or empty list, which
                    // includes the error case, goes to the network.
                    if (chapterList instanceof List && chapterList.size() > 0) {
                        mPageLoader.getFollowBook().setChapterListBeans(chapterList);
                        mPageLoader.refreshChapterList(mChapterId);
                        openScrollChapter();
                        if (mFollowBook.getIsUpdate()) {
                            getPresenter().loadCategory(mBookId);
                        }
                    } else {
                        getPresenter().loadCategory(mBookId);
                    }
                    // An error is only logged here, because a failed read leaves chapterList null
                    // and the else branch has already asked the presenter for the category.
                    if (throwable != null) {
                        LogUtils.e(throwable);
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning to the screen the status bar is hidden again, unless the top menu is
        // open, since the menu keeps the bar visible.
        if(!mTopMenuView.isShown()){
            hideSystemBar();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The receiver is registered in initContentView on every API level, so it is always
        // unregistered here; the network callback is registered only on API 24 and above, hence
        // the null check.
        unregisterReceiver(mReceiver);
        if (mNetworkCallback != null) {
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(mNetworkCallback);
        }
        // The loader closes the book and the reference is dropped, so nothing may use mPageLoader
        // after this point.
        mPageLoader.closeBook();
        mPageLoader = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reading position is saved each time the screen leaves the foreground, not only when
        // the book is closed.
        mPageLoader.saveRecord();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The brightness observer is active only while the activity is visible, from onStart to
        // onStop.
        registerBrightObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightObserver();
    }

    @OnClick({R.id.iv_change_sort,
            R.id.iv_menu_to_bookcover,
            R.id.tv_menu_category,
            R.id.tv_menu_night_mode,
            R.id.iv_menu_share,
            R.id.iv_menu_refresh,
            R.id.tv_menu_setting,
            R.id.iv_menu_listen})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_change_sort://目录排序
                // An empty chapter list leaves the icon alone. Otherwise selected jumps to the
                // last chapter and unselected to the first; the list's onScroll listener also sets
                // this selected state from the scroll position.
                if (mCategoryAdapter.getCount() == 0) return;
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    mCategoryLv.setSelection(mCategoryAdapter.getCount() - 1);
                } else {
                    mCategoryLv.setSelection(0);
                }
                break;
            case R.id.iv_menu_to_bookcover:
                //返回详情
                if (ActivityStackManager.containsActivity(BookCoverActivity.class)) {
                    ActivityStackManager.popToActivity(BookCoverActivity.class);
                } else {
                    Intent intent = new Intent(this,BookCoverActivity.class);
                    intent.putExtra("book",mBookId);
                    ActivityNavigator.navigateTo(intent);
                }
                break;
            case R.id.iv_menu_share://分享
                // The share dialog is built once, from the cover info, on the first tap after that
                // info has arrived.
                if(mShareDialogFragment==null && mBookCoverBean != null){
                    mShareDialogFragment = ShareDialogFragment.newInstance("https://reader.example/api//book/" + mBookId
                            ,mBookCoverBean.getBook_info().getCover(),mBookCoverBean.getBook_info().getBook_name(),mBookCoverBean.getBook_info().getIntro());
                }
                // Before the book cover info has arrived (or when its request failed) there is
                // nothing to share yet.
                if (mShareDialogFragment == null || ViewClickUtils.isFastDoubleClick()) {
                    return;
                }
                mShareDialogFragment.showDialog(getSupportFragmentManager(),"share");
                break;
            case R.id.iv_menu_refresh://刷新章节
                //删除当前缓存的文件，更新章节
                refreshChapter();
                break;
            case R.id.tv_menu_category://目录
                // Centres the current chapter: it is placed half a screen below the top, for
                // example 960 px on a 1920 px tall screen.
                if(mCategoryAdapter.getCount()>0){
                    mCategoryLv.setSelectionFromTop(mPageLoader.getChapterPos(), ScreenUtils.getScreenHeight() / 2);
                }
                // 切换菜单
                toggleMenu(true);
                // 打开侧滑动栏
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.tv_menu_night_mode://夜间模式
                // Flips the flag and colours the status placeholder with the page style background
                // or black, then tells the loader, recolours the menus and posts event 6 for other
                // subscribers.
                if (isNightMode) {
                    isNightMode=false;
                    if(mPageStyle != null){
                        int color = ContextCompat.getColor(this, mPageStyle.getBgColor());
                        read_book_status_view.setBackgroundColor(color);
                    }
                } else {
                    read_book_status_view.setBackgroundColor(getResources().getColor(R.color.black));
                    isNightMode=true;
                }
                mPageLoader.setNightMode(isNightMode);
                toggleNightMode();
                RxBus.getInstance().post(new RxEvent(6));
                break;
            case R.id.iv_menu_listen://听书
                break;
            // With the menu open this closes it without hiding the status bar; the dialog's
            // dismiss listener hides the bar afterwards.
            case R.id.tv_menu_setting://阅读设置
                // 切换菜单
                toggleMenu(false);
                mSettingDialog.show();
                break;
        }
    }

    private void initMenuAnim() {
        // Runs once; later calls return here, so toggleMenu can call it on every toggle.
        if (mTopInAnim != null) return;
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        //退出的速度要快
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    /**
     * 获取广告栏目
     */
    private BannerView getBanner() {
        // Any previous banner is removed from the container and destroyed first, so each call
        // leaves a single fresh banner in the container.
        if (mBannerView != null) {
            mBannerContainer.removeView(mBannerView);
            mBannerView.destroy();
        }
        // The slot id is read from mBottomAdShowMap under "ad_id" and cast to String, so
        // showReadBottomAd must have stored the map first.
        mBannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", (String) mBottomAdShowMap.get("ad_id"));
        // 广告轮播间隔30秒
        mBannerView.setRefresh(30);
        mBannerView.setShowClose(true);
        // The listener callbacks add no behaviour beyond the base listener; failures and closes
        // are not handled here.
        mBannerView.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
            }

            @Override
            public void onADReceiv() {

            }

            @Override
            public void onADClosed() {
                super.onADClosed();
            }

            @Override
            public void onADClicked() {
                super.onADClicked();
            }
        });

        mBannerContainer.addView(mBannerView);
        return mBannerView;
    }

    private void initTopMenu() {
        // From KitKat on, the top menu is padded by the status bar height so its contents sit
        // below the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            mTopMenuView.setPadding(0, statusBarHeight, 0, 0);
        }

    }

    private void initBottomMenu() {
        // In full screen the bottom menu is lifted by the navigation bar height so it stays above
        // that bar; otherwise its bottom margin is reset to 0.
        if(ReadSettingManager.getInstance().isFullScreen()){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBottomMenuView.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight();
            mBottomMenuView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBottomMenuView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mBottomMenuView.setLayoutParams(layoutParams);
        }
    }

    private void setUpAdapter() {
        // The category adapter starts empty and is filled later through onCategoryFinish.
        mCategoryAdapter = new ReadCategoryAdapter(this,new ArrayList<>());
        mCategoryLv.setAdapter(mCategoryAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        ClassicReadBookHeader header=new ClassicReadBookHeader(this);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setHeaderHeight(60);
        mRefreshLayout.setEnableAutoLoadmore(true);
        ClassicReadBookFooter footer=new ClassicReadBookFooter(this);
        mRefreshLayout.setRefreshFooter(footer);

        // If the loader cannot move to the previous chapter the refresh ends at once. If it can
        // but has no page list yet, the refresh keeps running until openScrollChapter ends it
        // after the async open. With a list, the pages are shown after one second and the view
        // jumps to the last page, so reading continues from the end of that chapter.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            if(!mPageLoader.skipPreChapter()){
                mRefreshLayout.finishRefresh();
            }else{
                List<ChapterPageBean> pageList = mPageLoader.getCurPageList();
                if(pageList instanceof List){
                    mRefreshLayout.finishRefresh();
                    mRecyclerView.postDelayed(() -> {
                        mAdapter.replaceData(pageList);
                        mRecyclerView.scrollToPosition(pageList.size()-1);
                    },1000);
                }
            }
        });
        //上拉更新
        mRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            if(!mPageLoader.skipNextChapter()){
                mRefreshLayout.finishLoadmore();
            }else{
                List<ChapterPageBean> pageList = mPageLoader.getCurPageList();
                if(pageList instanceof List){
                    mRefreshLayout.finishLoadmore();
                    mRecyclerView.postDelayed(() -> {
                        mAdapter.replaceData(pageList);
                        if (mRecyclerView != null) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(0,0);
                        }
                    },1000);
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);

        // The adapter holds the loader and book id, and is also handed to the loader.
        mAdapter = new ReadBookAdapter(mPageLoader,mBookId,new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mPageLoader.setAdapter(mAdapter);

        // Gestures are fed to the detector only in SCROLL mode; returning false leaves scrolling
        // and clicks to the RecyclerView.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector=new GestureDetector(ReadBookActivity.this,new OnTouchClickListener());
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(ReadSettingManager.getInstance().getPageMode() == PageMode.SCROLL){
                    gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });

        // Keeps the loader's page position in step with scrolling: whenever the last visible item
        // changes while the loader status is 2, the loader skips to that item. For example,
        // scrolling until item 3 is the last visible calls skipToPage(3). In any other status
        // mPosition is not updated, so the next scroll tries again.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mPosition=0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mRecyclerView == null) return;
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int pos = manager.findLastVisibleItemPosition();
                if(pos != mPosition){
                    if (mPageLoader.getPageStatus() == 2){
                        mPosition=pos;
                        mPageLoader.skipToPage(mPosition);
                    }
                }
            }
        });

    }

    /**
     * In scroll mode any drag closes an open menu, with the status bar hidden, and hides the
     * system bar; single taps are not consumed.
     */
    class OnTouchClickListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mTopMenuView.getVisibility() == View.VISIBLE) {
                toggleMenu(true);
            }
            hideSystemBar();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private void initListener() {
        // A centre tap toggles the menu. onTouch returns false when hideReadMenu has just closed
        // the top menu or the settings dialog, and true otherwise; the page turn callbacks do
        // nothing here.
        mReadPageWidget.setTouchListener(new PageView.TouchListener() {
            @Override
            public void center() {
                //是否打开菜单栏
                toggleMenu(true);
            }

            @Override
            public boolean onTouch() {
                // 是否取消
                return !hideReadMenu();
            }

            @Override
            public void prePage() {
            }

            @Override
            public void nextPage() {

            }

            @Override
            public void cancel() {

            }
        });

        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void requestChapters(List<ChapterListBean> requestChapters) {
                // The presenter is asked to fetch the chapters the loader lists for this book.
                getPresenter().loadChapter(mBookId, requestChapters);
            }

            @Override
            public void onChapterChange(int pos) {
                // Chapter changes are ignored until the drawer list has items.
                if ( mCategoryAdapter.getCount() == 0) return;
                    mCategoryAdapter.setSelectedPos(pos);
            }

            @Override
            public void onCategoryFinish(List<ChapterListBean> requestChapters) {
                // Fills the drawer list once the loader's category is ready.
                mCategoryAdapter.refreshItems(requestChapters);
            }

            @Override
            public void onPageCountChange(int count) {

            }

            @Override
            public void onPageChange(int pos) {
            }

            @Override
            public void onAsyncOpenChapter() {
                // An asynchronous chapter open refreshes the scroll list the same way as a direct
                // open.
                openScrollChapter();
            }
        });

        // The list position is used directly as the chapter index. After 200 ms the new chapter's
        // pages replace the scroll list from the top; a null or empty list leaves the old content
        // in place.
        mCategoryLv.setOnItemClickListener((parent, view, position, id) -> {
            //选择对应章节
            mPageLoader.skipToChapter(position);
            // 关闭侧滑动栏
            mDrawerLayout.closeDrawer(Gravity.START);
            mRecyclerView.postDelayed(() -> {
                List<ChapterPageBean> pageList = mPageLoader.getCurPageList();
                if (!(pageList instanceof List)) return;
                if (pageList.size() == 0) return;
                mAdapter.replaceData(pageList);
                mRecyclerView.scrollToPosition(0);
            },200);
        });

        // Marks the sort icon selected once the bottom of the visible window reaches half the
        // chapter count. With 100 chapters, 40 first visible plus 12 visible gives 52, which is at
        // least 50, so it is selected; 30 plus 12 gives 42, so it is not.
        mCategoryLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            //滚动所在的item位置改变时会被调用
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mFollowBook.getChapterList() == null) return;
                boolean checkState;
                if (firstVisibleItem + visibleItemCount< mFollowBook.getChapterList().size() / 2) {
                    checkState = false;
                } else {
                    checkState = true;
                }

                mChangeSortIv.setSelected(checkState);
            }
        });

        // Closing the settings dialog hides the status bar again.
        mSettingDialog.setOnDismissListener(dialog -> hideSystemBar());
        //监听主题改变
        Disposable changeBgSub = RxBus.getInstance().toObservable(5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> switchBackground(event.getData()));

        //切换翻页模式
        Disposable pageModeSub = RxBus.getInstance().toObservable(8)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> switchPageMode());

        //刷新章节
        Disposable refreshChapterSub = RxBus.getInstance().toObservable(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshChapter());

        // Event 16 is handled like event 3: both delete the current chapter's cached file and
        // reload it. Event 5 carries the page style as its data, and event 11 asks for the bottom
        // ad.
        Disposable reloadChapterSub = RxBus.getInstance().toObservable(16)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshChapter());

        //底部广告
        addDisposable(RxBus.getInstance().toObservable(11)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> showReadBottomAd()));

        // All five subscriptions go through addDisposable and are observed on the main thread,
        // because each handler touches views.
        addDisposable(pageModeSub);
        addDisposable(changeBgSub);
        addDisposable(refreshChapterSub);
        addDisposable(reloadChapterSub);
    }

    /**
     * Does nothing while the loader has no page list. Otherwise it scrolls to the saved page when
     * that position is within the list, else to 0; for example, page 5 with 3 pages gives 0. A
     * pending pull-down refresh is ended with a jump to the last page, and a pending load-more is
     * ended with a scroll to the top after one second.
     */
    private void openScrollChapter(){
        List<ChapterPageBean> pageList = mPageLoader.getCurPageList();
        if(pageList instanceof List){
            mAdapter.replaceData(pageList);
            if(mPageLoader.getPagePos() < pageList.size()){
                mRecyclerView.scrollToPosition(mPageLoader.getPagePos());
            }else{
                mRecyclerView.scrollToPosition(0);
            }
            if(mRefreshLayout.isRefreshing()){
                mRefreshLayout.finishRefresh();
                mRecyclerView.scrollToPosition( pageList.size() -1);
            }
            if(mRefreshLayout.isLoading()){
                mRefreshLayout.finishLoadmore();
                mRecyclerView.postDelayed(() -> {
                    if(mRecyclerView != null){
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(0,0);
                    }

                },1000);
            }
        }
    }

    private void switchPageMode(){
        // In SCROLL mode the overlay is shown and, when pages exist, the adapter is refilled on
        // the next message loop pass; the saved page position is checked against the refilled
        // adapter's item count. Other modes hide the overlay and leave reading to the PageView.
        if(ReadSettingManager.getInstance().getPageMode() == PageMode.SCROLL){
            mScrollReadView.setVisibility(View.VISIBLE);
            List<ChapterPageBean> pageList = mPageLoader.getCurPageList();
            if(pageList instanceof List){

                mRefreshLayout.finishRefresh();
                mRecyclerView.postDelayed(() -> {
                    mAdapter.replaceData(pageList);
                    if(mPageLoader.getPagePos() < mAdapter.getItemCount()){
                        mRecyclerView.scrollToPosition(mPageLoader.getPagePos());
                    }else{
                        mRecyclerView.scrollToPosition(0);
                    }
                },0);

            }
        }else{
            mScrollReadView.setVisibility(View.GONE);
        }
    }

    /**
     * 切换夜间模式
     */
    private void toggleNightMode() {
        // Night mode uses the NIGHT style colours and day mode uses the stored page style. The
        // colours go to the menus, the drawer, the settings dialog and the divider, while the
        // status placeholder is left to the callers. The scroll list is redrawn only in SCROLL
        // mode.
        int bgColor;
        int fontColor;
        int lineColor;
        if (isNightMode) {

            bgColor = ContextCompat.getColor(this, PageStyle.NIGHT.getBgColor());
            fontColor = ContextCompat.getColor(this, PageStyle.NIGHT.getFontColor());
            lineColor = ContextCompat.getColor(this, R.color.read_category_divider_night);
            mMenuNightModeTv.setText(getString(R.string.string_mode_light));
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_read_menu_nightmode_light);
            mMenuNightModeTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            mToolBar.setNavigationIcon(R.mipmap.ic_back_white);
        } else {

            PageStyle pageStyle = ReadSettingManager.getInstance().getPageStyle();
            bgColor = ContextCompat.getColor(this, pageStyle.getBgColor());
            lineColor = ContextCompat.getColor(this, R.color.read_category_divider);
            fontColor = ContextCompat.getColor(this, pageStyle.getFontColor());
            mMenuNightModeTv.setText(getString(R.string.string_mode_night));

            mToolBar.setNavigationIcon(R.mipmap.ic_back_black);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_read_menu_nightmode_night);
            mMenuNightModeTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        mBookNameTv.setTextColor(fontColor);
        mTopMenuView.setBackgroundColor(bgColor);
        mBottomMenuView.setBackgroundColor(bgColor);
        mCategoryView.setBackgroundColor(bgColor);
        mSettingDialog.setBackgroundColor(bgColor);
        mLineView.setBackgroundColor(lineColor);
        if(ReadSettingManager.getInstance().getPageMode() == PageMode.SCROLL){
            mAdapter.notifyDataSetChanged();
        }
    }

    private void hideSystemBar() {
        //隐藏状态栏
        SystemBarUtils.hideStableStatusBar(this);
    }

    private void showSystemBar(){
        SystemBarUtils.showUnStableStatusBar(this);
    }

    /**
     * A reader who is not logged in leaves without saving anything. Otherwise progress is saved by
     * the current chapter id when known and event 10 is posted. A collected book then finishes at
     * once; else a dialog offers to follow the book.
     */
    private void showBackDialog(){
        //登录
        if(!LoginManager.sharedInstance().isLogin()){
            ActivityNavigator.finish();
            return;
        }

        ChapterPageBean curPage = mPageLoader.getCurPage();
        if(curPage != null && curPage.getChapterBean() != null){
            getPresenter().saveReadProgress(mBookId,curPage.getChapterBean().getChapter_id());
        }

        RxBus.getInstance().post(new RxEvent(10));
        if(isCollected){
            ActivityNavigator.finish();
            return;
        }
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance();
        dialogFragment.setContentText("追书方便下次阅读，确定追书吗？");
        dialogFragment.setOnBtnClickListener(new BaseCommonDialogFragment.OnBtnClickListener() {
            // OK records reading time and asks the presenter to collect the book; the screen
            // closes in collectBookSuccess. Cancel closes it directly.
            @Override
            public void onOkClick() {
                updateReadTime();
                getPresenter().collectBook(mBookId);
            }

            @Override
            public void onCancelClick() {
                ActivityNavigator.finish();
            }
        });
        dialogFragment.show(getSupportFragmentManager(),"alert");
    }

    /**
     * Always hides the status bar first. It returns true only when it closed something, and the
     * top menu is checked before the settings dialog.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        if (mTopMenuView.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void showCategory(List<ChapterListBean> chapterBeanList) {
        // The presenter's category takes the same path as a local hit. The chapters are saved
        // locally only when the book is flagged as updated and is collected.
        mPageLoader.getFollowBook().setChapterListBeans(chapterBeanList);
        mPageLoader.refreshChapterList(mChapterId);
        openScrollChapter();
        if(mFollowBook.getIsUpdate()){
            if(isCollected){
                //保存章节
                BookRepository.getInstance().saveBookChaptersWithAsync(chapterBeanList);
            }
        }

    }

    //广告展示
    private void showReadBottomAd(){
        // Night mode is read from settings rather than from isNightMode; the ad is requested only
        // when cover info enabled it, and the result arrives through showReadBottomAd(Map).
        if(ReadSettingManager.getInstance().isNightMode()){
            return;
        }
        if(isShowReadBottomAd){
            getPresenter().getReadBottomAd();
        }
    }
    /**
     * 切换菜单栏的可视状态
     * 默认是隐藏的
     */
    private void toggleMenu(boolean hideStatusBar) {
        initMenuAnim();

        if (mTopMenuView.getVisibility() == View.VISIBLE) {
            // 关闭
            mTopMenuView.startAnimation(mTopOutAnim);
            mBottomMenuView.startAnimation(mBottomOutAnim);
            mTopMenuView.setVisibility(View.GONE);
            mBottomMenuView.setVisibility(View.GONE);

            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            mTopMenuView.setVisibility(View.VISIBLE);
            mBottomMenuView.setVisibility(View.VISIBLE);
            mTopMenuView.startAnimation(mTopInAnim);
            mBottomMenuView.startAnimation(mBottomInAnim);
            showSystemBar();
        }

    }

    /**
     * 切换主题
     */
    private void switchBackground(Object object) {
        // The event data is cast to PageStyle, and a null style changes nothing. All menu
        // backgrounds take the style colour, then night mode is read from settings again. In night
        // mode the placeholder turns black and the night text and divider colours are used. The
        // divider drawable is rebuilt and both adapters are redrawn.
        mPageStyle= (PageStyle) object;
        if(mPageStyle == null){
            return;
        }
        int bgColor = ContextCompat.getColor(this, mPageStyle.getBgColor());
        mTopMenuView.setBackgroundColor(bgColor);
        mBottomMenuView.setBackgroundColor(bgColor);
        mCategoryView.setBackgroundColor(bgColor);
        read_book_status_view.setBackgroundColor(bgColor);

        int lineColor;
        isNightMode=ReadSettingManager.getInstance().isNightMode();
        if(isNightMode){//夜间模式

            read_book_status_view.setBackgroundColor(getResources().getColor(R.color.black));
            lineColor = ContextCompat.getColor(this, R.color.read_category_divider_night);
            mBookNameTv.setTextColor(ContextCompat.getColor(this, R.color.read_text_color_night));
            mMenuNightModeTv.setText(getString(R.string.string_mode_light));
            mToolBar.setNavigationIcon(R.mipmap.ic_back_white);
        }else{
            //非夜间模式
            lineColor = ContextCompat.getColor(this, R.color.read_category_divider);
            mBookNameTv.setTextColor(ContextCompat.getColor(this, R.color.read_text_color_1));
            mToolBar.setNavigationIcon(R.mipmap.ic_back_black);
            mMenuNightModeTv.setText(getString(R.string.string_mode_night));
        }

        mLineView.setBackgroundColor(lineColor);
        mCategoryLv.setDivider(new ColorDrawable(lineColor));
        mCategoryAdapter.notifyDataSetChanged();

        if(ReadSettingManager.getInstance().getPageMode() == PageMode.SCROLL){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新章节
     */
    private void refreshChapter(){
        // No-op before a chapter list exists. Otherwise the chapter at the loader's position gives
        // the id, turned into a String, whose cached file is deleted before the loader reloads
        // that chapter.
        if (mFollowBook.getChapterList() == null) return;
        BookManager.getInstance().deleteBookFile(mBookId, "" + mFollowBook.getChapterList().get(mPageLoader.getChapterPos()).getChapter_id());
        mPageLoader.reloadCurrentChapter();//章节重新加载
    }

    /**
     * The two events the network callback forwards, one for a network becoming available and one
     * for a loss.
     */
    public interface NetChangeListener {
        void onNetAvailable();
        void onNetLost();
    }
    /**
     * Forwards availability and loss to the listener; capability changes are only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class AkuNetworkCallback extends ConnectivityManager.NetworkCallback {

        NetChangeListener netChangeListener;

        public AkuNetworkCallback(NetChangeListener listener) {
            super();
            netChangeListener = listener;
        }
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            //网络可用
            netChangeListener.onNetAvailable();
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only validated networks are logged, as Wi-Fi or as mobile for any other transport.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    LogUtils.d("wifi网络已连接");
                } else {
                    LogUtils.d("移动网络已连接");
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            netChangeListener.onNetLost();
        }
    }

    @Override
    public void finishChapter() {
        // Acts only while the loader status is 1: it opens the chapter and refreshes the scroll
        // list. In any other status the callback is ignored.
        if (mPageLoader.getPageStatus() == 1) {
            mPageLoader.openChapter();
            openScrollChapter();
        }
    }

    @Override
    public void errorChapter() {
        // Also only for status 1: the loader marks the chapter as failed; in scroll mode any
        // pending refresh or load-more is ended and the list is emptied.
        if (mPageLoader.getPageStatus() == 1) {
            mPageLoader.chapterError();
            if(ReadSettingManager.getInstance().getPageMode() == PageMode.SCROLL){
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void bindBookCoverBean(BookCoverBean bean) {
        mBookCoverBean = bean;
        // A null bean leaves sharing unavailable and all flags unchanged.
        if(mBookCoverBean == null){
            return;
        }
        // The server's follow flag replaces the intent's value and is used by showBackDialog and
        // showCategory.
        isCollected=bean.getUser_info().isIs_follow();

        isShowReadBottomAd=bean.isIs_show_read_bottom_ad();
        mPageLoader.setShowReadBottomAD(isShowReadBottomAd);

        mPageLoader.setCollected(isCollected);

        mBookNameTv.setText(mBookCoverBean.getBook_info().getBook_name());

        // These are static fields, so the values are shared by every ReadBookCoverView; event 7 is
        // posted after they are set.
        ReadBookCoverView.mBookName = mBookCoverBean.getBook_info().getBook_name();
        ReadBookCoverView.mName = mBookCoverBean.getBook_info().getPenname();
        ReadBookCoverView.mCoverUrl = mBookCoverBean.getBook_info().getCover();
        RxBus.getInstance().post(new RxEvent(7));

        // Blank fields of the followed book are filled from the cover info; a blank update time
        // becomes the current time formatted as yyyy-MM-dd HH:mm:ss.
        if(StringUtils.isEmpty(mFollowBook.getBook_name())){//书名
            mFollowBook.setBook_name(bean.getBook_info().getBook_name());
        }

        if(StringUtils.isEmpty(mFollowBook.getCover())){//封面
            mFollowBook.setCover(bean.getBook_info().getCover());
        }

        if(StringUtils.isEmpty(mFollowBook.getChapter_name())){//章节
            mFollowBook.setChapter_name(bean.getBook_info().getLatest_chapter_name());
        }

        if(StringUtils.isEmpty(mFollowBook.getChapter_id())){//章节id
            mFollowBook.setChapter_id(bean.getBook_info().getLatest_chapter_id());
        }

        if(StringUtils.isEmpty(mFollowBook.getUpdated())){//更新时间
            mFollowBook.setUpdated(DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void collectBookSuccess() {
        ActivityNavigator.finish();
    }

    @Override
    public void showReadBottomAd(Map<String, Object> adShowMap) {
        // GDT 广告
        if(!(adShowMap instanceof Map)){
            return;
        }
        this.mBottomAdShowMap=adShowMap;
        if((boolean) mBottomAdShowMap.get("is_show")){
            BannerView bannerView = getBanner();
            bannerView.loadAD();
        }
    }

    /**
     * Unregisters first, then registers the mode URI without descendants and the brightness URI
     * with descendants. Any failure is only logged and leaves isRegistered false, so the next
     * onStart tries again.
     */
    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (!isRegistered) {
                    ContentResolver resolver = getContentResolver();
                    resolver.unregisterContentObserver(mBrightObserver);
                    resolver.registerContentObserver(BRIGHTNESS_MODE_URI,
                            false, mBrightObserver);
                    resolver.registerContentObserver(BRIGHTNESS_URI,
                            true, mBrightObserver);
                    isRegistered = true;
                }
            }
        } catch (Throwable throwable) {
            LogUtils.e(TAG,"register mBrightObserver error! " + throwable);
        }
    }

    /**
     * Clears the flag only after a successful unregister.
     */
    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (isRegistered) {
                    ContentResolver resolver = getContentResolver();
                    resolver.unregisterContentObserver(mBrightObserver);
                    isRegistered = false;
                }
            }
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "unregister BrightnessObserver error! " + throwable);
        }
    }

    @NonNull
    @Override
    public ReadBookPresenter createPresenter() {
        return new ReadBookPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back on key down closes the drawer if it is open and otherwise runs showBackDialog;
        // either way the event is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 侧边栏显示的情况下，拦截返回事件
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                showBackDialog();
            }
            return true;
        }
        boolean volumeTurnPage=ReadSettingManager.getInstance().isVolumeTurnPage();
        PageMode pageMode=ReadSettingManager.getInstance().getPageMode();

        // With volume paging on and a mode other than SCROLL, the volume keys turn pages and
        // return the loader's result. When volume-up's condition fails, control falls into the
        // volume-down case, whose identical condition fails too.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(volumeTurnPage && pageMode != PageMode.SCROLL){
                    return mPageLoader.skipToPrePage();
                }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if(volumeTurnPage && pageMode != PageMode.SCROLL){
                    return mPageLoader.skipToNextPage();
                }
        }
        // In SCROLL mode the volume keys are consumed with a toast instead of changing the volume.
        if(volumeTurnPage && pageMode == PageMode.SCROLL
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)){
            ToastUtils.showToast("滑动模式不支持音量键翻页");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(mSettingDialog.isShowing()){
            mSettingDialog.dismiss();
            return;
        }

        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return;
        }
        showBackDialog();
    }

    @Override
    protected void onRestart() {
        // Warns on return to the screen when the device is offline.
        super.onRestart();
        if(!NetworkUtils.isConnected()){
            ToastUtils.showToast("当前网络不可用");
        }
    }

    /**
     * Start of the reading interval, taken from elapsedRealtime when the activity is built and
     * reset after each updateReadTime call.
     */
    private long readLastTime=SystemClock.elapsedRealtime();
    /**
     * Counters sent with saveReadTime; updateReadTime sets all of them to 0 after each call.
     */
    private int readPageCount=1;
    private int readChapterCount=0;
    private int word=0;
    private ChapterPageBean lastChapterPageBean;
    /**
     * Counts time only when the current page lies after the last recorded page, or when none is
     * recorded. Afterwards the baseline, counters and last page are reset whether or not anything
     * was reported.
     */
    private void updateReadTime(){
       ChapterPageBean curPage= mPageLoader.getCurPage();
        if(curPage != null){
            //计算时间
            LogUtils.d(TAG,"onPageChange ----------------------------------");
            if(lastChapterPageBean == null || lastChapterPageBean.position < curPage.position){
                // 阅读时长（秒）
                long secondTime=(SystemClock.elapsedRealtime()-readLastTime)/1000;

                if(secondTime>5){
                    //超出40  统一暂定为40
                    if(secondTime>40){
                        secondTime=40;
                    }

                    List<String> list = curPage.lines;
                    // Each line's weighted length from length() is added to the word total.
                    for(String line:list){
                        LogUtils.d(TAG,"onPageChange " + line);
                        double wordLength = length(line);
                        word+=wordLength;
                    }
                    readPageCount+=1;

                    if(lastChapterPageBean != null){
                        int position = lastChapterPageBean.position;
                        if(position > 0 && position == 0){
                            readChapterCount += 1;
                        }
                    }
                    ChapterInfoBean chapterInfoBean = curPage.getChapterBean();

                    // getChapterBean must be non-null here, because its book name is read
                    // directly.
                    getPresenter().saveReadTime(mBookId,chapterInfoBean.getBook_name(),readChapterCount,readPageCount,word,secondTime);

                }
            }
            lastChapterPageBean = curPage;
            readLastTime=SystemClock.elapsedRealtime();
            readPageCount=0;
            readChapterCount=0;
            word=0;
        }
    }

    /**
     * Counts a character in the Unicode range 4E00 to 9FA5 as 1 and any other as 0.5, then rounds
     * up: "你好ab" gives 3 and "abc" gives 1.5, rounded to 2. It works on UTF-16 units, so a
     * surrogate pair counts as 1.
     */
    public double length(String s){
        double count = 0.0;
        for (int i = 0; i < s.length(); i++) {
            String substring = s.substring(i, i+1);
            boolean chinese = substring.matches("[\u4e00-\u9fa5]");
            if(chinese){
                count++;
            }else{
                count+=0.5;
            }
        }
        return Math.ceil(count);
    }

    private int seconds;

    /**
     * Holds the context through a weak reference, so a queued message does not keep the activity
     * alive; handleMessage returns early once the activity has been collected.
     */
    static class MyHander extends Handler {
        private WeakReference mReference;
        public MyHander(Context context){
            mReference =new WeakReference(context);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ReadBookActivity readBook = (ReadBookActivity) mReference.get();
            if(readBook == null){
                return;
            }

        }
    }

}
