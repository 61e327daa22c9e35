/*
 * Exercises the app's local persistence by writing through the same singletons the app calls
 * (BookRepository, LocalRepository, BookManager and the DAO session) and then asserting what later
 * reads return. The tests cover the shelf, chapter caching, search history, reading progress and
 * reading time, a schema upgrade, and per-user book size. Asynchronous saves are never awaited by
 * callback: each test polls with waitUntil or lets time pass with MvpFrameworkTest.settle before
 * asserting. The upgrade test builds a version-1 schema by hand before the helper first opens the
 * file, so opening it runs the upgrade path.
 */
package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.zalbera.reader.model.bean.BookRecordBean;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.ChapterListBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.bean.ReadTimeBean;
import com.zalbera.reader.model.bean.SearchWordBean;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.local.DaoDbHelper;
import com.zalbera.reader.model.local.LocalRepository;
import com.zalbera.reader.model.manager.BookManager;
import com.zalbera.reader.model.manager.LoginManager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The reader's greenDAO database (issue 6) through the repositories the app calls. */
public class LocalStorageTest extends AppTestBase {

    @Test
    public void followsAndUnfollowsBooks() {
        BookRepository repo = BookRepository.getInstance();
        repo.saveFollowBook(new FollowBookBean("1001", "星河旧梦", null, "100101", "第一章", 0, "2026", "2026-12-01", true));
        repo.saveFollowBooks(Arrays.asList(new FollowBookBean("1002", "剑起青州", null, null, null, 1, null, "2026-12-10", false),
                new FollowBookBean("1001", "星河旧梦", null, "100103", "第三章", 0, "2026", "2026-12-05", true)));
        List<FollowBookBean> shelf = repo.getFollowBooks();
        // 1002 is listed before 1001 although 1001 was saved first, so getFollowBooks does not
        // return rows in insertion order; this pins the order it does return.
        assertEquals(Arrays.asList("1002", "1001"), shelf.stream().map(FollowBookBean::getBook_id).collect(Collectors.toList()));
        assertEquals("100103", repo.getFollowBook("1001").getChapter_id());
        assertFalse(repo.getFollowBook("1002").getIsUpdate());
        repo.deleteFollowBook(repo.getFollowBook("1001"));
        assertNull(repo.getFollowBook("1001"));
        // Passing the whole current shelf to the batch delete must leave it empty, which covers
        // the remaining row after the single delete above.
        repo.batchDeleteFollowBook(repo.getFollowBooks());
        assertTrue(repo.getFollowBooks().isEmpty());
    }

    @Test
    public void cachesChapterInfoAndChapterList() {
        BookRepository repo = BookRepository.getInstance();
        // Both chapters are stored, but only the one whose pay type is "read" counts as cached for
        // BookManager; the "buy" chapter is saved yet reported as not cached.
        repo.saveChapterInfo("1001", "100101", chapter(100101, "read"));
        repo.saveChapterInfo("1001", "100104", chapter(100104, "buy"));
        assertTrue(BookManager.getInstance().isChapterCached("1001", 100101));
        assertFalse(BookManager.getInstance().isChapterCached("1001", 100104));
        assertEquals("正文100101", repo.getChapterInfo(100101).getContent());
        repo.cleanChapterInfo("1001", 100101);
        repo.cleanChapterInfo("1001", 100104);
        assertNotNull(repo.getChapterInfo(100101));
        assertNull(repo.getChapterInfo(100104));

        repo.saveFollowBook(new FollowBookBean("1001", "星河旧梦", null, null, null, 0, null, "1", true));
        // A chapter of book 1002 is mixed in so the lookup by book id must filter it out, leaving
        // exactly 2 chapters for 1001.
        repo.saveBookChaptersWithAsync(Arrays.asList(new ChapterListBean(100101, "第一章", 0, "1001"),
                new ChapterListBean(100104, "第四章", 1, "1001"), new ChapterListBean(100201, "第一章", 0, "1002")));
        waitUntil("the chapter list", () -> repo.getBookChaptersInRx("1001").blockingGet().size() == 2);
        List<ChapterListBean> list = repo.getFollowBook("1001").getChapterList();
        assertEquals(2, list.size());
        // Index 1 must be chapter 100104, the VIP one, so the list keeps the order the chapters
        // were given in.
        assertEquals(1, list.get(1).getIs_vip());
    }

    @Test
    public void keepsOrdersAndClearsSearchHistory() {
        LocalRepository local = LocalRepository.getInstance();
        local.saveSearchKeywordWithAsync(new SearchWordBean(null, "剑"));
        waitUntil("the first word", () -> local.getKeywordRecord().size() == 1);
        local.saveSearchKeywordWithAsync(new SearchWordBean(null, "猫"));
        waitUntil("the second word", () -> local.getKeywordRecord().size() == 2);
        // Saving a word already in the history must not add a row. The settle lets this async save
        // finish before the next one starts, so the two saves cannot race.
        local.saveSearchKeywordWithAsync(new SearchWordBean(null, "剑"));
        MvpFrameworkTest.settle();
        local.saveSearchKeywordWithAsync(new SearchWordBean(null, "悬疑"));
        // The wait accepts 3 or more rows, so a wrongly kept duplicate does not time out here but
        // fails the exact list check below.
        waitUntil("the third word", () -> local.getKeywordRecord().size() >= 3);
        MvpFrameworkTest.settle();
        // The repeated word keeps its first position rather than moving to the end.
        assertEquals(Arrays.asList("剑", "猫", "悬疑"), words());
        // History is cleared through the DAO directly, and the repository must then read an empty
        // list.
        DaoDbHelper.getInstance().getSession().getSearchWordBeanDao().deleteAll();
        assertTrue(local.getKeywordRecord().isEmpty());
    }

    @Test
    public void keepsReadingTimeAndProgress() {
        BookRepository repo = BookRepository.getInstance();
        repo.saveBookRecord(new BookRecordBean("1001", "星河旧梦", 1, 100102, 3));
        // A second record for the same book replaces the first: chapter 100103 and position 2 come
        // from this call, not from the earlier one.
        repo.saveBookRecord(new BookRecordBean("1001", "星河旧梦", 2, 100103, 0));
        assertEquals(100103, repo.getBookRecord("1001").getChapterId());
        assertEquals(2, repo.getBookRecord("1001").getChapterPos());
        assertNull(repo.getBookRecord("1002"));

        // A read-time key is the book id followed by the day. Saving the same key twice replaces
        // the row (180 seconds and 900 words, not 240 and 1200), while the other key adds a second
        // row, so there are 2 rows in all.
        repo.saveReadTime(new ReadTimeBean("10012026-12-17", "1001", "星河旧梦", 1, 2, 300, 60, "2026-12-17"));
        repo.saveReadTime(new ReadTimeBean("10012026-12-17", "1001", "星河旧梦", 2, 5, 900, 180, "2026-12-17"));
        repo.saveReadTime(new ReadTimeBean("10022026-12-17", "1002", "剑起青州", 1, 1, 100, 20, "2026-12-17"));
        assertEquals(180, repo.getReadTime("10012026-12-17").getSeconds());
        assertEquals(900, repo.getReadTime("10012026-12-17").getReadWords());
        assertEquals(2, repo.getAllReadTime().size());
    }

    @Test
    public void upgradeKeepsSearchHistoryAndShelf() {
        // The file is opened under the helper's database name before the helper touches it, so the
        // helper later finds these tables already there.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("KuJiangCps_DB"), null);
        // The tables are created with only a subset of the current columns, as an older schema
        // would have them.
        old.execSQL("CREATE TABLE \"SEARCH_WORD_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"SEARCH_WORD\" TEXT)");
        old.execSQL("INSERT INTO SEARCH_WORD_BEAN (SEARCH_WORD) VALUES (?)", new Object[]{"旧词"});
        old.execSQL("CREATE TABLE \"FOLLOW_BOOK_BEAN\" (\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL,\"BOOK_NAME\" TEXT,\"IS_COMPLETED\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO FOLLOW_BOOK_BEAN VALUES (?, ?, 0)", new Object[]{"1001", "星河旧梦"});
        old.setVersion(1);
        // The raw handle is closed so the helper opens the file itself and runs its upgrade.
        old.close();
        // The first read goes through the repository and triggers the upgrade; the word and the
        // shelf row inserted by hand must survive it.
        assertEquals(Arrays.asList("旧词"), words());
        assertEquals("星河旧梦", BookRepository.getInstance().getFollowBook("1001").getBook_name());
        assertEquals(2, DaoDbHelper.getInstance().getDatabase().getVersion());
        // Saving a book record checks that its table exists and works after the upgrade.
        BookRepository.getInstance().saveBookRecord(new BookRecordBean("1001", "星河旧梦", 0, 100101, 0));
        assertNotNull(BookRepository.getInstance().getBookRecord("1001"));
    }

    @Test
    public void bookSizeCountsTheLoggedInUsersChapters() {
        UserBean user = new UserBean();
        user.setUser_id("24");
        // A user is set and marked as logged in before saving, because the test expects the size
        // to count only the current user's chapters.
        LoginManager.sharedInstance().setCurrentUser(user);
        LoginManager.sharedInstance().setLogin(true);
        BookRepository.getInstance().saveChapterInfo("2401", "240101", chapter(240101, "read"));
        // With one cached chapter, the book size must equal that chapter file's length exactly,
        // and that length must be greater than zero.
        assertEquals(BookManager.getInstance().getBookFile("2401", "240101").length(), BookManager.getInstance().getBookSize("2401"));
        assertTrue(BookManager.getInstance().getBookSize("2401") > 0);
    }

    private static ChapterInfoBean chapter(long id, String payType) {
        ChapterInfoBean bean = new ChapterInfoBean(id, "章" + id, 0, id + 1, "正文" + id, "1001", "星河旧梦", "{}", "[]");
        ChapterInfoBean.PayInfoBean pay = new ChapterInfoBean.PayInfoBean();
        pay.setPay_type(payType);
        bean.setPay_info(pay);
        return bean;
    }

    private static List<String> words() {
        // Returns the search words in the order the repository gives them, so assertions can
        // compare plain string lists.
        return LocalRepository.getInstance().getKeywordRecord().stream().map(SearchWordBean::getSearch_word)
                .collect(Collectors.toList());
    }
}
