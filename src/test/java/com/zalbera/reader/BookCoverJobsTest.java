/*
 * Drives the book cover screen through the base class helpers: a test opens BookCoverActivity with
 * a "book" extra and waits for its data, then taps views. It then checks the texts, text colours,
 * parcelled beans and the intents of the screens the app asks to start. Tests that follow a book
 * log in first, and each test builds its own activities on the state the base class resets. Rows
 * of lists are read with the row helper shared from DiscoverJobsTest.
 */
package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalbera.reader.DiscoverJobsTest.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.reader.model.bean.BookCoverBean;
import com.zalbera.reader.model.bean.BookRecordBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.utils.JsonSerializerHelper;
import com.zalbera.reader.view.activity.BookCategoryActivity;
import com.zalbera.reader.view.activity.BookCoverActivity;
import com.zalbera.reader.view.activity.EasyWebviewActivity;
import com.zalbera.reader.view.activity.LoginActivity;
import com.zalbera.reader.view.activity.ReadBookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The book cover page jobs (jobs.md G). */
public class BookCoverJobsTest extends AppTestBase {

    /** Opens the cover of a book as a book tap does and waits for its data. */
    static BookCoverActivity cover(String book) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCoverActivity.class).putExtra("book", book);
        BookCoverActivity cover = Robolectric.buildActivity(BookCoverActivity.class, intent).setup().get();
        // The bottom layout turning visible is what the tests take as the sign that the cover's
        // data has arrived and been bound; reading texts before it would see the empty layout.
        waitUntil("the cover data", () -> cover.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        return cover;
    }

    /**
     * Casts without a check, so an id that is not a TextView throws ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the colour the chapter text is drawn in right now, which is how the contents list
     * marks the chapter being read.
     */
    static int chapterColor(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_chapter)).getCurrentTextColor();
    }

    // J26
    @Test
    public void coverShowsTheBook() {
        BookCoverActivity cover = cover("1002");
        assertEquals("剑起青州", text(cover, R.id.tv_bookname));
        assertTrue(text(cover, R.id.tv_bookstatus_and_num).endsWith("完本"));
        assertFalse(text(cover, R.id.tv_chapter_title).isEmpty());
        assertFalse(text(cover, R.id.tv_chapter_content_fold).isEmpty());
        assertEquals("加入书架", text(cover, R.id.tv_follow));
        assertTrue(((GridView) cover.findViewById(R.id.gv_samework)).getAdapter().getCount() > 0);
        assertTrue(((ViewGroup) cover.findViewById(R.id.ll_book_tags)).getChildCount() > 0);
        // Up to three lines the whole intro shows; longer, three lines and the arrow.
        TextView whole = cover.findViewById(R.id.tv_intro_long);
        // Waits until exactly one of the whole intro and the folded intro is shown, so the asserts
        // below see the settled choice rather than the first layout pass.
        waitUntil("the intro", () -> whole.isShown() != cover.findViewById(R.id.tv_intro).isShown());
        // With a 2-line intro the whole view shows and the arrow hides; with a 5-line intro the
        // whole view hides and the arrow shows.
        assertEquals(whole.getLineCount() <= 3, whole.isShown());
        assertEquals(whole.getLineCount() > 3, cover.findViewById(R.id.tv_expand).isShown());
    }

    // J27
    @Test
    public void followPutsTheBookOnTheServersShelf() {
        // Following goes to the server's shelf, which needs a logged-in session.
        logIn("13900030002");
        BookCoverActivity cover = cover("2001");
        tap(cover.findViewById(R.id.tv_follow));
        waitUntil("the follow", () -> "已在书架".equals(text(cover, R.id.tv_follow)));
        assertFalse(cover.findViewById(R.id.tv_follow).isEnabled());
        // A second cover built from scratch must show the followed state, so that state comes from
        // the data loaded again and not from the first activity's views.
        BookCoverActivity again = cover("2001");
        assertEquals("已在书架", text(again, R.id.tv_follow));
        assertFalse(again.findViewById(R.id.tv_follow).isEnabled());
    }

    // J27 rule: following needs a login
    @Test
    public void followWhenLoggedOutAsksToLogIn() {
        BookCoverActivity cover = cover("2002");
        tap(cover.findViewById(R.id.tv_follow));
        // startNext fails unless the next screen asked for is the login screen, and the label
        // stays at its unfollowed text.
        assertNotNull(startNext(LoginActivity.class));
        assertEquals("加入书架", text(cover, R.id.tv_follow));
    }

    // J28
    @Test
    public void readFromTheCover() {
        BookCoverActivity cover = cover("1001");
        tap(cover.findViewById(R.id.tv_continue_read_first_chapter));
        // The first-chapter tap unfolds the chapter text on the cover itself rather than starting
        // the reader.
        assertEquals(View.VISIBLE, cover.findViewById(R.id.tv_chapter_content_unfold).getVisibility());
        tap(cover.findViewById(R.id.tv_continue_read_next_chapter));
        Intent next = nextStarted();
        // The next-chapter tap hands the reader the chapter after the first, 100102, together with
        // the book bean.
        assertEquals(100102L, next.getLongExtra("extra_chapter", 0));
        assertEquals("1001", next.<FollowBookBean>getParcelableExtra("extra_follow_book").getBook_id());
        tap(cover.findViewById(R.id.tv_read));
        ReadBookActivity reader = startNext(ReadBookActivity.class);
        assertEquals("1001", reader.getIntent().<FollowBookBean>getParcelableExtra("extra_follow_book").getBook_id());
        // Opening from the read button adds no collected flag to the intent.
        assertFalse(reader.getIntent().hasExtra("extra_is_collected"));
    }

    // J29
    @Test
    public void contentsListAndJumpToAChapter() {
        // A stored reading record at chapter 100103 makes the contents list highlight the third
        // row (position 2), while the first row keeps the plain colour.
        BookRepository.getInstance().saveBookRecord(new BookRecordBean("1001", "星河旧梦", 2, 100103L, 0));
        tap(cover("1001").findViewById(R.id.rl_category));
        BookCategoryActivity contents = startNext(BookCategoryActivity.class);
        RecyclerView list = contents.findViewById(R.id.recycler_view);
        waitUntil("the chapters", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("共5章", text(contents, R.id.tv_total_chapter_count));
        assertEquals(contents.getColor(R.color.read_category_selected), chapterColor(list, 2));
        assertEquals(contents.getColor(R.color.black_text), chapterColor(list, 0));
        tap(contents.findViewById(R.id.tv_switch_sort));
        assertEquals(contents.getString(R.string.string_sort_desc), text(contents, R.id.tv_switch_sort));
        // After the sort toggle, tapping position 3 must start the reader at 100104.
        tap(row(list, 3));
        Intent read = nextStarted();
        assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(100104L, read.getLongExtra("extra_chapter", 0));
    }

    // J30
    @Test
    public void shareCancelledIsToldAndTheCoverGoesOn() {
        BookCoverActivity cover = cover("3001");
        tap(cover.findViewById(R.id.iv_share));
        // The share sheet is a dialog fragment added under the tag "share".
        DialogFragment share = (DialogFragment) cover.getSupportFragmentManager().findFragmentByTag("share");
        assertTrue(share.getDialog().isShowing());
        // In this test environment the share ends as cancelled; the toast tells so and the cover
        // stays open and usable.
        tap(share.getDialog().findViewById(R.id.tv_wechat));
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertFalse(cover.isFinishing());
        tap(cover.findViewById(R.id.rl_category));
        assertNotNull(startNext(BookCategoryActivity.class));
    }

    // The reward dialog's products, handed over in its arguments, survive a parcel.
    @Test
    public void rewardProductsSurviveAParcel() {
        // Counts come as JSON strings and the price as a number, matching the bean's getter types
        // asserted below.
        BookCoverBean.RewardProductBean bean = JsonSerializerHelper.deserialize("{\"reward_count\":\"9\","
                + "\"reward_user_count\":\"3\",\"product\":[{\"code\":\"r1\",\"name\":\"鲜花\",\"price\":100}]}",
                BookCoverBean.RewardProductBean.class);
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this createFromParcel would start reading after the written
        // data.
        parcel.setDataPosition(0);
        BookCoverBean.RewardProductBean copy = BookCoverBean.RewardProductBean.CREATOR.createFromParcel(parcel);
        assertEquals("3", copy.getReward_user_count());
        assertEquals("鲜花", copy.getProduct().get(0).getName());
        assertEquals(100, copy.getProduct().get(0).getPrice());
    }

    // J31
    @Test
    public void rewardHistoryOpensItsPage() {
        tap(cover("1003").findViewById(R.id.tv_reward_histroy));
        EasyWebviewActivity web = startNext(EasyWebviewActivity.class);
        WebView view = web.findViewById(R.id.wv_content);
        // The page is loaded with the book id as a query parameter on the reward log path.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/reward/rewardlog?book=1003"));
    }
}
