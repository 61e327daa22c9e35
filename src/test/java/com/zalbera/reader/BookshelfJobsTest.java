/*
 * Exercises the bookshelf tab on a tall screen, so that more shelf rows get laid out. The app runs
 * against a stub server that is started once and kept between tests, so each test logs in with its
 * own phone number. Before a test opens the shelf, it follows books through the cover model and
 * awaits each one, so that the shelf's first load sees them. The helpers at the end build the main
 * screen, switch it to the shelf, find views by the exact text they show and follow the route from
 * a banner to the cover.
 */
package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zalbera.reader.model.BookCoverModel;
import com.zalbera.reader.model.BookshelfModel;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.presenter.BookshelfPresenter;
import com.zalbera.reader.view.activity.BookCoverActivity;
import com.zalbera.reader.view.activity.MainActivity;
import com.zalbera.reader.view.activity.ReadBookActivity;
import com.zalbera.reader.view.activity.SchemeActivity;
import com.zalbera.reader.view.adapter.FollowBookListAdapter;
import com.zalbera.reader.view.fragment.BookshelfFragment;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the bookshelf tab (J09-J13) and the rules they rest on. */
@Config(qualifiers = "w360dp-h1200dp")
public class BookshelfJobsTest extends AppTestBase {

    @Test
    public void j09ShelfShowsTheServerShelf() {
        // A number used by no other test, because the server keeps each user's shelf across tests.
        logIn("13900020001");
        // Awaited so the server's shelf holds the book before the shelf fragment asks for it.
        await(new BookCoverModel().followBook("1002"));
        Fragment shelf = shelf();
        waitUntil("the shelf", () -> book(shelf, "剑起青州") != null);
        assertEquals(1, ((BookshelfFragment) shelf).getData().size());
        // The local repository holds the same single book, so loading the shelf also stored it
        // locally.
        assertEquals("1002", BookRepository.getInstance().getFollowBooks().get(0).getBook_id());
        assertEquals(View.GONE, shelf.getView().findViewById(R.id.rl_login).getVisibility());
    }

    @Test
    public void j10ShelfBookOpensTheReader() {
        logIn("13900020002");
        await(new BookCoverModel().followBook("2001"));
        Fragment shelf = shelf();
        waitUntil("the shelf", () -> book(shelf, "长安花事") != null);
        // Clicks the book's cover image, found next to its name in the same row.
        book(shelf, "长安花事").performClick();
        ReadBookActivity reader = startNext(ReadBookActivity.class);
        assertEquals("2001", ((FollowBookBean) reader.getIntent().getParcelableExtra("extra_follow_book")).getBook_id());
        waitUntil("the book's name", () -> text(reader.getWindow().getDecorView(), "长安花事") != null);
        // Never read: the reader opens at the first chapter, not at the latest one the shelf's bean carries.
        waitUntil("the first chapter", () -> ReaderJobsTest.loader(reader).getPageStatus() == 2
                && ReaderJobsTest.chapterOf(reader) == 200101L);
    }

    @Test
    public void j11EditModeDeletesSelectedBooks() {
        logIn("13900020003");
        // Three books, of which two are deleted below and one must remain.
        for (String id : new String[]{"1001", "1003", "3001"}) {
            await(new BookCoverModel().followBook(id));
        }
        Fragment shelf = shelf();
        View view = shelf.getView();
        waitUntil("the shelf", () -> book(shelf, "猫咪侦探社") != null);
        // The right icon opens a popup whose edit entry switches the shelf into edit mode.
        view.findViewById(R.id.iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bookshelf_edit_book_list).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.bookshelf_delete_root).getVisibility());
        // Selection marks appear on the rows only once edit mode has rebound them, so this waits
        // for one to show.
        waitUntil("the selection marks", () -> ((View) book(shelf, "星河旧梦").getParent()).findViewById(R.id.iv_book_select).isShown());
        // With nothing selected the delete only shows a toast and opens no dialog.
        view.findViewById(R.id.tv_delete_book).performClick();
        assertEquals("还未选中要删除的书籍", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"星河旧梦", "猫咪侦探社"}) {
            book(shelf, name).performClick();
        }
        view.findViewById(R.id.tv_delete_book).performClick();
        // Runs the posted fragment transaction, so the confirm dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) shelf.getParentFragmentManager().findFragmentByTag("deleteBook");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil("the delete", () -> ((BookshelfFragment) shelf).getData().size() == 1);
        assertEquals("1003", BookRepository.getInstance().getFollowBooks().get(0).getBook_id());
        // The server's shelf lists only 1003 too, so the delete reached the server as well as the
        // local store.
        assertEquals("[1003]", await(new BookshelfModel().getFollowBooks()).stream()
                .map(FollowBookBean::getBook_id).collect(Collectors.toList()).toString());
    }

    @Test
    public void j12RecommendationOpensItsBook() {
        // No login: the recommendations show for a logged-out user.
        Fragment shelf = shelf();
        waitUntil("the recommendations", () -> text(shelf.getView(), "长安花事") != null);
        // The name is looked up only inside the banner, and the tap goes to the nearest ancestor
        // that has a click listener.
        tapClickable(text(shelf.getView().findViewById(R.id.bookshelf_banner), "长安花事"));
        coverOpened("2001", "长安花事");
    }

    @Test
    public void j13NoBannerAdAndTheShelfGoesOn() {
        logIn("13900020004");
        await(new BookCoverModel().followBook("1004"));
        Fragment shelf = shelf();
        waitUntil("the shelf", () -> book(shelf, "机甲纪元") != null);
        // Lets two seconds of looper time pass so any delayed ad load could run; the container
        // must still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((ViewGroup) shelf.getView().findViewById(R.id.bannerContainer)).getChildCount());
    }

    // J09/J11 rules: the shelf needs login; an empty shelf shows its empty view and cannot be edited.
    @Test
    public void emptyOrLoggedOutShelfShowsWhatTheCodeSays() {
        Fragment shelf = shelf();
        // Logged out, the login overlay covers the shelf.
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.rl_login).getVisibility());
        logIn("13900020005");
        waitUntil("the login overlay to go", () -> shelf.getView().findViewById(R.id.rl_login).getVisibility() == View.GONE);
        waitUntil("the empty shelf", () -> text(shelf.getView(), "书架空空如也，去书城看看吧") != null);
        shelf.getView().findViewById(R.id.iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bookshelf_edit_book_list).performClick();
        // On an empty shelf the edit entry only shows a toast, and the delete bar stays hidden.
        assertEquals("当前书架没有书籍可以编辑", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shelf.getView().findViewById(R.id.bookshelf_delete_root).getVisibility());
    }

    // J09 rule: the sync flags a book whose latest chapter moved on and keeps the local reading order.
    @Test
    public void syncMarksUpdatesAndKeepsTheLocalReadingOrder() {
        logIn("13900020006");
        // Pairs of book id and a local chapter; 1002 gets no local record, so only the server
        // knows it.
        for (String[] book : new String[][]{{"1001", "100101"}, {"1004", "100403"}, {"1002", null}}) {
            await(new BookCoverModel().followBook(book[0]));
            if (book[1] != null) {
                // A local record with an older reading time and no update flag, for the sync to
                // compare with the server's data.
                FollowBookBean local = new FollowBookBean();
                local.setBook_id(book[0]);
                local.setChapter_id(book[1]);
                local.setLastRead("2026-12-01 10:00:00");
                local.setIsUpdate(false);
                BookRepository.getInstance().saveFollowBook(local);
            }
        }
        Fragment shelf = shelf();
        waitUntil("the shelf", () -> book(shelf, "星河旧梦") != null && book(shelf, "剑起青州") != null);
        // By these asserts, 1001 is flagged as updated and 1004 is not, so the local chapter
        // 100403 counts as current for 1004.
        assertTrue(BookRepository.getInstance().getFollowBook("1001").getIsUpdate());
        assertFalse(BookRepository.getInstance().getFollowBook("1004").getIsUpdate());
        // The local reading time survives the sync rather than being replaced by the server's
        // value.
        assertEquals("2026-12-01 10:00:00", BookRepository.getInstance().getFollowBook("1001").getLastRead());
        // The book with no local reading record comes first in the shelf's order.
        assertEquals("剑起青州", ((BookshelfFragment) shelf).getData().get(0).getBook_name());
    }

    // J11 rule: two rows deleted in quick succession; the second's position was taken before the first went.
    @Test
    public void quickDeletesRemoveTheirOwnRows() {
        logIn("13900020007");
        for (String id : new String[]{"1001", "1002", "1003"}) {
            await(new BookCoverModel().followBook(id));
        }
        List<FollowBookBean> books = await(new BookshelfModel().getFollowBooks());
        // The adapter gets its own list, so removals change it and leave the fetched list as it
        // was.
        FollowBookListAdapter adapter = new FollowBookListAdapter(new ArrayList<>(books));
        BookshelfPresenter presenter = new BookshelfPresenter();
        presenter.deleteBook(adapter, books.get(0), 0);
        waitUntil("the first delete", () -> adapter.getData().size() == 2);
        // Position 2 was taken when three rows existed; after the first delete only two remain, so
        // the row must be found from the bean.
        presenter.deleteBook(adapter, books.get(2), 2);
        waitUntil("the second delete", () -> adapter.getData().size() == 1);
        // The middle bean, the same instance, is the one left.
        assertSame(books.get(1), adapter.getData().get(0));
    }

    /** Starts the main screen and switches to the bookshelf tab. */
    static Fragment shelf() {
        // The main screen is built fresh each time; the idle runs the tab switch's fragment
        // transaction before the fragment is looked up, and get() throws if no shelf fragment was
        // added.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_bookshelf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookshelfFragment).findFirst().get();
    }

    /** The cover of the shelf book with this name, or null. */
    static View book(Fragment shelf, String name) {
        TextView found = text(shelf.getView().findViewById(R.id.recycler_view), name);
        // The name's parent is the row, and the cover image is looked up among that row's views.
        return found == null ? null : ((View) found.getParent()).findViewById(R.id.iv_book_cover);
    }

    /** The first text view under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        // A depth-first, pre-order search that matches the whole text, so a longer text that
        // contains the name does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest view at or above this one that listens for clicks. */
    static void tapClickable(View view) {
        assertNotNull("nothing to tap", view);
        // Climbs parent by parent; if the root is reached with no listener found, this fails with
        // an exception rather than returning.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Follows the route the app asked for to the book's cover page, which shows the book. */
    static BookCoverActivity coverOpened(String bookId, String name) {
        // A banner tap goes through the scheme screen, which in turn asks for the cover, and
        // startNext checks the class of each screen in that order.
        startNext(SchemeActivity.class);
        BookCoverActivity cover = startNext(BookCoverActivity.class);
        assertEquals(bookId, cover.getIntent().getStringExtra("book"));
        // The name may appear anywhere on the cover, so this searches the whole window's views.
        waitUntil("the cover of " + name, () -> text(cover.getWindow().getDecorView(), name) != null);
        return cover;
    }
}
