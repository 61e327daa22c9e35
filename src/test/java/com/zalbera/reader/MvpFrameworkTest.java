package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.reader.presenter.BookCategoryPresenter;
import com.zalbera.reader.presenter.BookCoverPresenter;
import com.zalbera.reader.view.activity.BookCategoryActivity;
import com.zalbera.reader.view.activity.BookCoverActivity;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The MVP framework (issue 4) through the app's own LCE screens and presenters. */
public class MvpFrameworkTest extends AppTestBase {

    @Test
    public void lceShowsLoadingThenContentAndKeepsItOnRecreate() {
        ActivityController<BookCategoryActivity> controller = Robolectric.buildActivity(BookCategoryActivity.class,
                new Intent().putExtra("book", "1001")).create().start().postCreate(null);
        BookCategoryActivity first = controller.get();
        assertTrue(shown(first, R.id.loadingView) && !shown(first, R.id.contentView));
        controller.resume().visible();
        waitUntil("the chapters", () -> chapters(first) == 5);
        assertTrue(shown(first, R.id.contentView) && !shown(first, R.id.loadingView) && !shown(first, R.id.errorView));
        BookCategoryPresenter presenter = first.getPresenter();
        StubServer gone = StubServer.start(0);
        gone.stop();
        RetrofitUrlManager.getInstance().setGlobalDomain(gone.baseUrl());

        BookCategoryActivity second = controller.recreate().get();
        settle();
        assertNotSame(first, second);
        assertSame(presenter, second.getPresenter());
        assertEquals(5, chapters(second));
        assertEquals("共5章", ((TextView) second.findViewById(R.id.tv_total_chapter_count)).getText().toString());
        assertTrue(shown(second, R.id.contentView) && !shown(second, R.id.loadingView) && !shown(second, R.id.errorView));
        second.loadData(false);
        waitUntil("a reload to fail with the server gone", () -> shown(second, R.id.errorView));
    }

    @Test
    public void lceShowsErrorOnFailureAndKeepsItOnRecreate() {
        ActivityController<BookCategoryActivity> controller = catalog("9999");
        waitUntil("the error view", () -> shown(controller.get(), R.id.errorView));
        assertTrue(!shown(controller.get(), R.id.contentView) && !shown(controller.get(), R.id.loadingView));
        BookCategoryActivity again = controller.recreate().get();
        assertTrue(shown(again, R.id.errorView) && !shown(again, R.id.contentView));
    }

    @Test
    public void coverKeepsItsBookOnRecreate() {
        ActivityController<BookCoverActivity> controller = Robolectric.buildActivity(BookCoverActivity.class,
                new Intent().putExtra("book", "1002")).setup();
        waitUntil("the cover", () -> shown(controller.get(), R.id.contentView));
        BookCoverActivity again = controller.recreate().get();
        assertEquals("剑起青州", ((TextView) again.findViewById(R.id.tv_bookname)).getText().toString());
        assertTrue(shown(again, R.id.contentView) && !shown(again, R.id.loadingView));
    }

    @Test
    public void detachedViewGetsNothingButQueuedResultsComeOnAttach() {
        BookCategoryActivity catalog = catalog("1001").get();
        waitUntil("the chapters", () -> chapters(catalog) == 5);
        BookCoverActivity cover = Robolectric.buildActivity(BookCoverActivity.class,
                new Intent().putExtra("book", "1001")).setup().get();
        TextView name = cover.findViewById(R.id.tv_bookname);
        waitUntil("the cover", () -> "星河旧梦".equals(name.getText().toString()));

        BookCoverPresenter plain = cover.getPresenter();
        BookCategoryPresenter queuing = catalog.getPresenter();
        plain.detachView();
        queuing.detachView();
        plain.getBookCoverInfo("1002");
        queuing.getBookCategories("1002");
        settle();
        assertEquals(5, chapters(catalog));
        plain.attachView(cover);
        queuing.attachView(catalog);
        settle();
        assertEquals("星河旧梦", name.getText().toString());
        assertEquals(4, chapters(catalog));
        assertTrue(shown(catalog, R.id.contentView));
    }

    private static ActivityController<BookCategoryActivity> catalog(String book) {
        return Robolectric.buildActivity(BookCategoryActivity.class, new Intent().putExtra("book", book)).setup();
    }

    private static int chapters(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets a second pass on the main looper while the stub server answers whatever was asked. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a second", () -> System.currentTimeMillis() > end);
    }
}
