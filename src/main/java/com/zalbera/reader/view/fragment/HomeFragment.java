/*
 * Hosts the home screen: a tab pager whose first page is a ChannelFragment for channel "m" and
 * whose second page, present only when ConfigureManager allows it, is a ConnotationFragment.
 * Selecting page 0 or 1 stores subsite "m" or "f" and bolds that tab's title. The fragment asks
 * HomePresenter for reading history when the user is logged in, and again whenever RxBus posts
 * event 1 or 10. The presenter answers through getReadRecords, which fills a continue-reading bar
 * that opens ReadBookActivity.
 */
package com.zalbera.reader.view.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookHistroyRecordBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.HomePresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.view.activity.ReadBookActivity;
import com.zalbera.reader.view.activity.SearchActivity;
import com.zalbera.reader.view.adapter.CommonFragmentPagerAdapter;
import com.zalbera.reader.view.base.BaseMvpFragment;
import com.zalbera.reader.view.contract.HomeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends BaseMvpFragment<HomeView, HomePresenter>
        implements HomeView{

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.rl_navigation)
    View mNavigationView;
    @BindView(R.id.statusBar)
    View statusBar;

    @BindView(R.id.cl_continue_read)
    View clContinueRead;
    @BindView(R.id.tv_read_continue)
    TextView mTvReadContinue;
    @BindView(R.id.tv_read_record)
    TextView mTvReadRecord;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * refreshData checks it to decide between building a new pager adapter and updating this one.
     */
    private CommonFragmentPagerAdapter mAdapter;
    /**
     * These are parallel lists: the title at each index labels the fragment at the same index, so
     * entries are added to both together.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * First history record from the last non-empty getReadRecords call. While it is null, the
     * continue button does nothing.
     */
    private BookHistroyRecordBean recordBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Bolds only the tab at currentTab and resets every other title to the default typeface.
     * initData calls it after refreshData has attached the tab layout to the pager.
     */
    private void initTabLayout(int currentTab) {
        for (int i = 0, j = mTabLayout.getTabCount(); i < j; i++) {
            TextView mTextView = mTabLayout.getTitleView(i);
            mTextView.setTypeface(i == currentTab ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * When no adapter is held, creates one over mFragments and mTitles, attaches the tab layout to
     * the pager and listens for page changes. Otherwise it pushes the current lists into the held
     * adapter and notifies it.
     */
    private void refreshData() {
        if (mAdapter == null) {
            // The child fragment manager ties the pages to this fragment rather than to the
            // activity.
            CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(adapter);
            mTabLayout.setViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    initTabLayout(position);
                    // Subsites follow the page index only: 0 sets "m", matching the first page's
                    // channel key, and 1 sets "f". Other positions leave the setting unchanged.
                    if (position == 0) {
                        ConfigureManager.getInstance().setSubsuite("m");
                    } else if (position == 1) {
                        ConfigureManager.getInstance().setSubsuite("f");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            mAdapter.setTitles(mTitles);
            mAdapter.setFragments(mFragments);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews(View rootView) {
        // Only the status bar is styled here; the pager is set up in initData.
        StatusBarUtil.setStatusBar(getActivity(), statusBar, R.color.white);
    }

    @Override
    protected void initData() {
        // The first page is always the "m" channel. The second is added only when ConfigureManager
        // says so, so the pager holds one page or two.
        mTitles.add(getString(R.string.mail));
        mFragments.add(ChannelFragment.newInstance("m"));

        if (ConfigureManager.getInstance().isShowConnotation()) {
            mTitles.add(ConfigureManager.getInstance().getConnotationTitle());
            mFragments.add(new ConnotationFragment());
        }
        // At start, history is loaded only for a logged-in user; the RxBus subscriptions below
        // reload it later.
        if (LoginManager.sharedInstance().isLogin()) {
            getPresenter().readHistoryBooks();
        }
        refreshData();
        initTabLayout(mTabLayout.getCurrentTab());
        // Event 1 is handled on the main thread. The event 10 handler below has no observeOn, so
        // readHistoryBooks runs on whichever thread posts that event.
        addDisposable(RxBus.getInstance().toObservable(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> getPresenter().readHistoryBooks()));
        addDisposable(RxBus.getInstance().toObservable(10)
                .subscribe(o -> getPresenter().readHistoryBooks()));
    }

    @Override
    public void getReadRecords(List<BookHistroyRecordBean> recordList) {
        if (recordList != null && recordList.size() > 0) {
            recordBean = recordList.get(0);
            clContinueRead.setVisibility(View.VISIBLE);
            mTvReadRecord.setText(String.format(Locale.getDefault(), "上次阅读 《%s》 %s", recordBean.getBook_name(), recordBean.getChapter_name()));
        }
        mTvReadContinue.setOnClickListener(view -> {
            if (recordBean == null || getActivity() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), ReadBookActivity.class);
            // The numeric book id is turned into a string by prefixing an empty string, the key
            // form the repository lookups take.
            FollowBookBean bean = BookRepository.getInstance().getFollowBook("" + recordBean.getBook_id());
            // A book that has no follow entry gets a new FollowBookBean holding only its id. A
            // book that has one is flagged as collected for the reader.
            if (bean == null) {
                bean = new FollowBookBean();
                bean.setBook_id("" + recordBean.getBook_id());
            } else {
                intent.putExtra("extra_is_collected", true);
            }
            // The history's chapter id is passed to the reader only when the repository holds no
            // reading record for this book.
            if (BookRepository.getInstance().getBookRecord("" + recordBean.getBook_id()) == null) {
                intent.putExtra("extra_chapter", recordBean.getChapter_id());
            }
            intent.putExtra("extra_follow_book", bean);
            ActivityNavigator.navigateTo(intent);
        });
        // Closing only hides the bar. recordBean is kept, and the next getReadRecords call with
        // records shows the bar again.
        ivClose.setOnClickListener(view -> {
            clContinueRead.setVisibility(View.GONE);
        });
    }

    @OnClick(R.id.search_icon)
    public void onSearchIconClick() {
        ActivityNavigator.navigateTo(SearchActivity.class);
    }

    @NonNull
    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

}
