/*
 * Shows one book's cover page, with its cover image, metadata, intro, first-chapter preview,
 * reward records, similar books and a shelf button, and routes taps to the reader, category, share
 * and reward screens. The id from the "book" extra goes to the presenter in loadData, and the
 * presenter's result arrives in bindData, which fills every view and keeps the bean for later
 * clicks. Follow state lives in isFollow and the follow button. It is kept in step across cover
 * pages through RxBus event 4: followBookSuccess posts it, and the subscription made in loadData
 * reloads on it.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.BookCoverBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.presenter.BookCoverPresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.utils.ViewClickUtils;
import com.zalbera.reader.view.adapter.BookCoverRewardAdapter;
import com.zalbera.reader.view.adapter.BookCoverTagsAdapter;
import com.zalbera.reader.view.adapter.SameBookAdapter;
import com.zalbera.reader.view.base.BaseMvpLceViewStateActivity;
import com.zalbera.reader.view.contract.BookCoverView;
import com.zalbera.reader.view.dialog.BookRewardDialogFragment;
import com.zalbera.reader.view.dialog.ShareDialogFragment;
import com.zalbera.reader.widget.ActivityLinearLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Binds BookCoverBean through the MVP LCE base class. The presenter calls back into bindData and
 * followBookSuccess through BookCoverView.
 */
public class BookCoverActivity extends BaseMvpLceViewStateActivity<BookCoverBean,BookCoverView, BookCoverPresenter> implements BookCoverView {

    @BindView(R.id.tv_author)
    TextView mAuthorTv;

    @BindView(R.id.tv_bookname)
    TextView mBooknameTv;

    @BindView(R.id.iv_bookcover)
    ImageView mBookcoverIv;

    @BindView(R.id.tv_bookstatus_and_num)
    TextView mBookstatusAndNumTv;

    @BindView(R.id.tv_intro)
    TextView mIntroTv;

    @BindView(R.id.tv_category)
    TextView mCategoryTv;

    @BindView(R.id.tv_intro_long)
    TextView mIntroLongTv;

    @BindView(R.id.tv_expand)
    TextView mExpandTv;

    @BindView(R.id.tv_chapter_content_fold)
    TextView tv_chapter_content_fold;

    @BindView(R.id.tv_chapter_content_unfold)
    TextView tv_chapter_content_unfold;

    @BindView(R.id.tv_chapter_title)
    TextView tv_chapter_title;

    @BindView(R.id.tv_continue_read_first_chapter)
    TextView tv_continue_read_first_chapter;

    @BindView(R.id.tv_continue_read_next_chapter)
    TextView tv_continue_read_next_chapter;

    @BindView(R.id.bottom_layout)
    ViewGroup bottom_layout;

    @BindView(R.id.tv_follow)
    TextView mFollowTv;

    @BindView(R.id.ll_book_tags)
    ActivityLinearLayout mBookTagsLl;

    @BindView(R.id.gv_reward_list)
    GridView mBookRewardInfoGv;

    @BindView(R.id.gv_samework)
    GridView mSameBookGv;

    @BindView(R.id.update_time)
    TextView update_time;

    private BookCoverTagsAdapter mBookCoverTagsAdapter;
    private BookCoverRewardAdapter mBookCoverRewardAdapter;
    private SameBookAdapter mSameBookAdapter;

    private String mBookId;
    private ShareDialogFragment mShareDialogFragment;
    private BookRewardDialogFragment mRewardDialogFragment;
    /**
     * The bean last passed to fillWithData. It is null until the first successful load, and the
     * share, next-chapter and getData paths read it.
     */
    private BookCoverBean mBookCoverBean;
    /**
     * Set on the first loadData call and never reset, so it doubles as the "already subscribed"
     * flag.
     */
    private Disposable mFollowEvents;
    /**
     * True once the server reports the book as followed or a follow succeeds here. It decides the
     * button state and whether event 4 triggers a reload.
     */
    boolean isFollow = false;

    @Override
    protected void initData() {
        // The book id comes only from this extra. Every request and outgoing intent on this page
        // reuses it.
        mBookId = getIntent().getStringExtra("book");
    }

    @Override
    protected void initContentView() {

    }

    @Override
    protected void initViews() {
    }

    @Override
    public void bindData(BookCoverBean data) {
        fillWithData(data);
    }

    /**
     * A null bean is ignored, so views keep whatever they last showed. After that check,
     * book_info, first_chapter_info and user_info are read without null checks, as is the intro
     * passed to Html.fromHtml.
     */
    private void fillWithData(BookCoverBean data) {
        if (data == null) return;
        mBookCoverBean = data;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_round_rect_solid_gray_radius5);
        Glide.with(this)
                .load(data.getBook_info().getCover())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0)))
                .into(mBookcoverIv);
        mBooknameTv.setText(data.getBook_info().getBook_name());
        mAuthorTv.setText(data.getBook_info().getPenname());
        // The word count is turned into a string for StringUtils.num2wan, then joined with "完本"
        // when is_completed is 1 and with "连载中" for any other value.
        mBookstatusAndNumTv.setText(StringUtils.num2wan(data.getBook_info().getWords() + "") + " | " + (data.getBook_info().getIs_completed() == 1 ? "完本" : "连载中"));
        List<String> cates = new ArrayList<>();
        // The category string is split on commas, so "a,b" gives two tags. A null category gives
        // an empty list and no tags.
        if (data.getBook_info().getCategory() != null) {
            String[] stringArray = data.getBook_info().getCategory().split(",");
            for (String category : stringArray) {
                cates.add(category);
            }
        }
        // The tags adapter is created on the first bind and refreshed on later binds. The
        // container is cleared before setAdapter so that a reload does not stack duplicate tag
        // views.
        if (mBookCoverTagsAdapter == null) {
            mBookCoverTagsAdapter = new BookCoverTagsAdapter(this, cates);
        } else {
            mBookCoverTagsAdapter.refreshItems(cates);
        }
        mBookTagsLl.removeAllViews();
        mBookTagsLl.setAdapter(mBookCoverTagsAdapter, 0, cates.size());
        mIntroTv.setText(Html.fromHtml(data.getBook_info().getIntro()));
        mIntroLongTv.setText(Html.fromHtml(data.getBook_info().getIntro()));
        // The line count is only known after layout, so the check waits 100 ms. An intro of three
        // lines or fewer shows only the long view and hides the expand button. A longer one shows
        // the short view plus the expand button.
        mIntroLongTv.postDelayed(() -> {
            // This guards against the bound view field being gone by the time the delayed callback
            // runs.
            if (mIntroLongTv == null) {
                return;
            }
            if (mIntroLongTv.getLineCount() <= 3) {
                mExpandTv.setVisibility(View.GONE);
                mIntroTv.setVisibility(View.GONE);
            } else {
                mExpandTv.setVisibility(View.VISIBLE);
                mIntroLongTv.setVisibility(View.GONE);
            }
        }, 100);

        String newChapterName = data.getBook_info().getLatest_chapter_name();
        // 截取到最后一个“章”字为止
        if (newChapterName.contains("章")) {
            // The name is cut after its last "章". For example, "第12章 标题" has "章" at index 3, so
            // substring(0, 4) leaves "第12章". A name without that character is kept whole.
            int endIndex = newChapterName.lastIndexOf("章");
            newChapterName = newChapterName.substring(0, endIndex + 1);
        }
        mCategoryTv.setText(getString(R.string.string_book_update_lastchapter, newChapterName));
        // fromToday turns the server timestamp into a relative phrase placed after "更新于".
        update_time.setText("更新于"+fromToday(data.getBook_info().getLatest_update_at()));

        BookCoverBean.FirstChapterInfo firstChapterInfo = data.getBook_info().getFirst_chapter_info();

            // Both the folded and the unfolded preview get the same parsed text. The "continue
            // reading" taps only switch which one is visible.
            loadText(tv_chapter_content_fold, firstChapterInfo.getContent());
            loadText(tv_chapter_content_unfold, firstChapterInfo.getContent());

        tv_chapter_title.setText(firstChapterInfo.getChapter_name());

        // The reward adapter and grid are set up once. The grid is disabled so its cells do not
        // react to taps, and the separate rl_reward row handles the click instead.
        if (mBookCoverRewardAdapter == null) {
            mBookCoverRewardAdapter = new BookCoverRewardAdapter(BookCoverActivity.this, new ArrayList<>());
            mBookRewardInfoGv.setAdapter(mBookCoverRewardAdapter);
            mBookRewardInfoGv.setEnabled(false);
        }
        // The instanceof check also fails for null, so a missing record list leaves the previous
        // items in place.
        if ((data.getLatest_reward_record() instanceof List)) {
            mBookCoverRewardAdapter.refreshItems(data.getLatest_reward_record());
        }
        // A fresh SameBookAdapter and click listener are made on every bind. Tapping an item opens
        // another instance of this activity for that book id.
        if (mBookCoverBean.getSame_books() != null) {
            mSameBookAdapter = new SameBookAdapter(this, mBookCoverBean.getSame_books());
            mSameBookGv.setAdapter(mSameBookAdapter);
            mSameBookGv.setOnItemClickListener((parent, view, position, id) -> {
                BookBean sameBook = mSameBookAdapter.getItem(position);
                if (sameBook != null) {
                    Intent intent = new Intent(BookCoverActivity.this, BookCoverActivity.class);
                    intent.putExtra("book", sameBook.getBook_id());
                    ActivityNavigator.navigateTo(BookCoverActivity.this, intent);
                }
            });
        }


        // The follow state always comes from user_info, and it overwrites any local value set by
        // followBookSuccess.
        isFollow = data.getUser_info().isIs_follow();


        LogUtils.d("bookCover", "isFollow: " + data.getBook_info().getBook_name() + "==" + isFollow);
        // A followed book disables the button and shows it dimmed at 0.5 alpha with "已在书架".
        // Otherwise it is active with "加入书架".
        if (isFollow) {
            mFollowTv.setClickable(false);
            mFollowTv.setEnabled(false);
        } else {
            mFollowTv.setClickable(true);
            mFollowTv.setEnabled(true);

        }
        mFollowTv.setText(isFollow ? "已在书架" : "加入书架");
        mFollowTv.setAlpha(isFollow ? .5f : 1f);
        mFollowTv.setTextColor(ContextCompat.getColor(this, isFollow ? R.color.gray_thirdry : R.color.black_text));
        bottom_layout.setVisibility(View.VISIBLE);

    }


    /**
     * Turns a server timestamp into minutes, hours, days, months or years before now. A month
     * counts as 30 days and a year as 360 days. The input must be non-null, since replace is
     * called on it directly.
     */
    public static String fromToday(String date) {
        // A trailing "Z" becomes " UTC" so that the "Z" pattern letter below can read it as a time
        // zone name.
        String utcDate=date.replace("Z"," UTC");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsedDate = null;
        try {
            // The parsed instant is formatted into local "yyyy-MM-dd HH:mm:ss" and parsed back,
            // which yields the same instant down to the second.
            parsedDate = format.parse(format.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z").parse(utcDate)));
            LogUtils.d("fromToday", "fromToday: " + format.format(parsedDate));

        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails the current time is used, so the result becomes "0分钟前" rather than
            // an error.
            parsedDate = new Date();
            LogUtils.d("fromToday", "fromToday: " + e.getMessage());
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(parsedDate);
        // Both times are in whole seconds, so between is in seconds. A future timestamp gives a
        // negative value, which falls into the first branch.
        long time = parsedDate.getTime() / 1000;//传入的时间戳
        long curTime = System.currentTimeMillis() / 1000;//当前时间戳
        long between = curTime - time;

        // Each branch divides by its own unit. For example, between = 7200 fails the first test
        // (it is over 3600), passes the second, and 7200 / 3600 gives "2小时前". Exactly 3600 still
        // counts as "60分钟前".
        if (between <= 3600) {
            return (between / 60) + "分钟前";
        } else if (between <= 24 * 3600) {
            return (between / 3600) + "小时前";
        } else if (between <= 30 * 24 * 3600) {
            return (between / (24 * 3600)) + "天前";
        } else if (between <= 12 * 30 * 24 * 3600) {
            return (between / (30 * 24 * 3600)) + "个月前";
        } else {
            return (between / (12 * 30 * 24 * 3600)) + "年前";
        }
    }
    /**
     * Empty or null content leaves the view's current text unchanged. Otherwise the cleaned
     * paragraphs become HTML, with each newline turned into <br>.
     */
    public void loadText(TextView textView, String content) {

        if (TextUtils.isEmpty(content)) {
            return;
        }
        textView.setText(Html.fromHtml(parseContentData(content).replace("\n", "<br>")));

    }

    public String parseContentData(String content) {

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;

        // Content with the "a2o@" marker first goes through decryptChapterContent. Both branches
        // then read it the same way.
        if (content.contains("a2o@")) {
            content = decryptChapterContent(content);
            // getBytes and InputStreamReader both use the platform default charset, so the text is
            // read back as it was written.
            reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(content.getBytes())));
        } else {
            reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(content.getBytes())));

        }

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every whitespace character is removed, including spaces inside a sentence,
                // before the paragraph tags are stripped.
                String defaultLine = line.replaceAll("\\s", "");
                defaultLine = defaultLine.replaceAll("<p>", "");
                defaultLine = defaultLine.replaceAll("</p>", "");
                if ("".equals(defaultLine)) {
                    continue;
                }
                stringBuilder.append("\u3000\u3000" + defaultLine + "\n\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    private String decryptChapterContent(String content) {
        if (StringUtils.isEmpty(content)) return content;
        if (content.contains("a2o@")) {
            return content;
        }
        return content;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    @NonNull
    public BookCoverPresenter createPresenter() {
        return new BookCoverPresenter();
    }

    @Override
    @NonNull
    public LceViewState<BookCoverBean, BookCoverView> createViewState() {
        return new RetainingLceViewState<>();
    }

    /**
     * Returns the bean from the last bind, or null before any data has arrived.
     */
    @Override
    public BookCoverBean getData() {
        return mBookCoverBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_cover;
    }

    @Override
    protected String getPageName() {
        return "封面页";
    }

    /**
     * Every call, including pull-to-refresh and retries, requests the cover info again for
     * mBookId.
     */
    @Override
    public void loadData(boolean pullToRefresh) {

        getPresenter().getBookCoverInfo(mBookId);

        // Subscribed on the first load only, so a retry does not add another reload per event.
        if (mFollowEvents != null) {
            return;
        }
        addDisposable(mFollowEvents = RxBus.getInstance().toObservable(4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // followBookSuccess sets isFollow before it posts event 4, so the page that
                    // followed does not reload itself. Other open cover pages that are not yet
                    // following do reload and pick up the new state.
                    if (!isFollow) {
                        getPresenter().getBookCoverInfo(mBookId);
                    }
                }));
    }


    /**
     * Updates the button to the followed look at once, without waiting for a reload. It then
     * notifies other subscribers through event 4.
     */
    @Override
    public void followBookSuccess() {
        mFollowTv.setText("已在书架");
        mFollowTv.setClickable(false);
        mFollowTv.setEnabled(false);
        mFollowTv.setTextColor(ContextCompat.getColor(this, R.color.gray_thirdry));
        mFollowTv.setAlpha(0.5f);
        isFollow = true;
        RxBus.getInstance().post(new RxEvent(4));
    }


    /**
     * The dialog is built only once, from the first loaded bean, so it cannot be built before data
     * exists. The double-click check comes after creation and only blocks the showing.
     */
    private void share() {
        if (mShareDialogFragment == null) {
            if (mBookCoverBean == null) return;
            mShareDialogFragment = ShareDialogFragment.newInstance("https://reader.example/api//book/" + mBookId, mBookCoverBean.getBook_info().getCover(), mBookCoverBean.getBook_info().getBook_name(), mBookCoverBean.getBook_info().getIntro());
        }
        if (ViewClickUtils.isFastDoubleClick()) return;
        mShareDialogFragment.showDialog(getSupportFragmentManager(), "share");
    }


    @OnClick({R.id.iv_back, R.id.tv_read, R.id.iv_share, R.id.tv_reward_histroy, R.id.rl_category, R.id.tv_expand, R.id.tv_continue_read_first_chapter,
            R.id.tv_continue_read_next_chapter, R.id.iv_bookcover
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finish();
                break;
            case R.id.tv_read:
                // If a reader is already on the activity stack, the app returns to it instead of
                // opening a second one.
                if (ActivityStackManager.containsActivity(ReadBookActivity.class)) {
                    ActivityStackManager.popToActivity(ReadBookActivity.class);
                } else {
                    Intent intent = new Intent(this, ReadBookActivity.class);
                    // A book found in the local repository is passed as it is and flagged as
                    // collected. Otherwise a bean holding only the id is sent.
                    FollowBookBean followBook = BookRepository.getInstance().getFollowBook(mBookId);
                    if (followBook == null) {
                        followBook = new FollowBookBean();
                        followBook.setBook_id(mBookId);
                    } else {
                        intent.putExtra("extra_is_collected", true);
                    }
                    intent.putExtra("extra_follow_book", followBook);
                    ActivityNavigator.navigateTo(intent);
                }
                break;
            case R.id.tv_continue_read_first_chapter:
                // This reveals the full first-chapter text in place and swaps this button for the
                // next-chapter one.
                view.setVisibility(View.GONE);
                tv_chapter_content_fold.setVisibility(View.GONE);
                tv_chapter_content_unfold.setVisibility(View.VISIBLE);
                tv_continue_read_next_chapter.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_continue_read_next_chapter:
                // Opens the reader at the first chapter's next_chapter_id, which is passed as a
                // Long extra. It reads mBookCoverBean, so it needs data to be loaded.
                FollowBookBean book = new FollowBookBean();
                book.setBook_id(mBookId);
                Integer nextChapterId = mBookCoverBean.getBook_info().getFirst_chapter_info().getNext_chapter_id();
                Intent intent = new Intent(this, ReadBookActivity.class);
                intent.putExtra("extra_follow_book", book);
                intent.putExtra("extra_chapter", Long.valueOf(nextChapterId));
                ActivityNavigator.navigateTo(intent);
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.rl_category:
                Intent cateIntent = new Intent(this, BookCategoryActivity.class);
                cateIntent.putExtra("book", mBookId);
                ActivityNavigator.navigateTo(cateIntent);
                break;
            case R.id.tv_expand:
                // Which intro view is visible decides the direction. Expanding flips the arrow
                // with rotationX 180 and marks it selected, and collapsing reverses both.
                if (mIntroTv.getVisibility() == View.VISIBLE) {
                    mIntroLongTv.setVisibility(View.VISIBLE);
                    ViewCompat.animate(mExpandTv).rotationX(180).setDuration(50).start();
                    mIntroTv.setVisibility(View.GONE);
                    mExpandTv.setSelected(true);
                } else {
                    ViewCompat.animate(mExpandTv).rotationX(0).setDuration(50).start();
                    mIntroLongTv.setVisibility(View.GONE);
                    mIntroTv.setVisibility(View.VISIBLE);
                    mExpandTv.setSelected(false);
                }
                break;
            case R.id.tv_reward_histroy:
                // The reward log opens in a web view, with the book id as a query parameter.
                Intent rewardIntent = new Intent(this, EasyWebviewActivity.class);
                rewardIntent.putExtra("url", "https://reader.example/api//reward/rewardlog?book=" + mBookId);
                ActivityNavigator.navigateTo(rewardIntent);
            default:
                break;
        }
    }

    @OnClick({R.id.tv_follow,
            R.id.rl_reward})
    public void onUserViewClicked(View view) {

        // Both handled views need a signed-in user. Without one, the login screen opens and
        // nothing else happens.
        if (!LoginManager.sharedInstance().isLogin()) {
            ActivityNavigator.navigateTo(LoginActivity.class);
            return;
        }
        // Only tv_follow has an action here. The presenter answers a successful follow through
        // followBookSuccess.
        switch (view.getId()) {
            case R.id.tv_follow:
                getPresenter().followBook(mBookId);
                break;
            default:
                break;
        }
    }
}
