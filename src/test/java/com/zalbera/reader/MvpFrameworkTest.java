/*
 * Drives real activities, fragments and presenters under Robolectric to check the loading, content
 * and error views, that presenters survive recreation, and how results reach views that are
 * detached. Network answers come from a stub server, and failure is forced by pointing
 * RetrofitUrlManager at a server that has already stopped. Asynchronous work is awaited with
 * waitUntil, or with settle where nothing visible marks completion. Reflection reaches the
 * fragments' inherited addDisposable so the test can watch when subscriptions are disposed. Two
 * tests check widgets directly: the refresh footers' animation drawable and the navigation bar's
 * background.
 */
package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.presenter.BookCategoryPresenter;
import com.zalbera.reader.presenter.BookCoverPresenter;
import com.zalbera.reader.view.activity.BookCategoryActivity;
import com.zalbera.reader.view.activity.BookCoverActivity;
import com.zalbera.reader.view.activity.MainActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.component.refresh.ClassicGifFooter;
import com.zalbera.reader.view.component.refresh.ClassicReadBookFooter;
import com.zalbera.reader.view.fragment.BangListFragment;
import com.zalbera.reader.view.fragment.BookshelfFragment;
import com.zalbera.reader.view.fragment.ChannelFragment;
import com.zalbera.reader.view.fragment.HomeFragment;
import com.zalbera.reader.view.fragment.MineFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.lang.reflect.Method;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        // Resuming starts the load; the stub server answers with 5 chapters.
        controller.resume().visible();
        waitUntil("the chapters", () -> chapters(first) == 5);
        assertTrue(shown(first, R.id.contentView) && !shown(first, R.id.loadingView) && !shown(first, R.id.errorView));
        BookCategoryPresenter presenter = first.getPresenter();
        // A stub server is started and stopped at once, so its base URL has nothing listening.
        // With the global domain pointed there, any new request fails.
        StubServer gone = StubServer.start(0);
        gone.stop();
        RetrofitUrlManager.getInstance().setGlobalDomain(gone.baseUrl());

        // After recreation the same presenter instance is handed to the new activity, and the 5
        // chapters return without a request, which would fail now.
        BookCategoryActivity second = controller.recreate().get();
        settle();
        assertNotSame(first, second);
        assertSame(presenter, second.getPresenter());
        assertEquals(5, chapters(second));
        assertEquals("共5章", ((TextView) second.findViewById(R.id.tv_total_chapter_count)).getText().toString());
        assertTrue(shown(second, R.id.contentView) && !shown(second, R.id.loadingView) && !shown(second, R.id.errorView));
        // A forced reload must end in the error view, which shows the server really is unreachable
        // and that the content above came from the kept presenter.
        second.loadData(false);
        waitUntil("a reload to fail with the server gone", () -> shown(second, R.id.errorView));
    }

    @Test
    public void lceShowsErrorOnFailureAndKeepsItOnRecreate() {
        // This book id is expected to make the load fail, so the screen ends in the error view.
        ActivityController<BookCategoryActivity> controller = catalog("9999");
        waitUntil("the error view", () -> shown(controller.get(), R.id.errorView));
        assertTrue(!shown(controller.get(), R.id.contentView) && !shown(controller.get(), R.id.loadingView));
        BookCategoryActivity again = controller.recreate().get();
        assertTrue(shown(again, R.id.errorView) && !shown(again, R.id.contentView));
        // Destroying the activity must also remove it from ActivityStackManager.
        controller.pause().stop().destroy();
        assertFalse(ActivityStackManager.containsActivity(BookCategoryActivity.class));
    }

    @Test
    public void fragmentsKeepTheirSubscriptionsWhileTheirViewIsRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager main = controller.get().getSupportFragmentManager();
        FragmentManager home = fragment(main, HomeFragment.class).getChildFragmentManager();
        // HomeFragment adds its channel child asynchronously, so the test waits for it before
        // looking it up.
        waitUntil("the home channel", () -> home.getFragments().stream().anyMatch(f -> f instanceof ChannelFragment));
        Disposable first = null;
        for (Fragment fragment : new Fragment[]{fragment(main, BangListFragment.class), fragment(main, MineFragment.class),
                fragment(home, ChannelFragment.class), fragment(main, BookshelfFragment.class)}) {
            // Detaching and attaching again tears down and rebuilds the fragment's view but keeps
            // the fragment. Neither the subscription added before nor one added after may be
            // disposed by that.
            first = addDisposable(fragment);
            FragmentManager manager = fragment.getParentFragmentManager();
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
            assertFalse(fragment.toString(), first.isDisposed() || addDisposable(fragment).isDisposed());
        }
        controller.pause().stop().destroy();
        // After the loop, first holds the bookshelf fragment's subscription; only destroying the
        // activity disposes it.
        assertTrue(first.isDisposed());
        assertFalse(ActivityStackManager.containsActivity(MainActivity.class));
    }

    @Test
    public void footersShowTheirAnimationAgainAfterNoMoreData() {
        for (RefreshFooter footer : new RefreshFooter[]{new ClassicGifFooter(RuntimeEnvironment.getApplication()),
                new ClassicReadBookFooter(RuntimeEnvironment.getApplication())}) {
            // Child 1 of each footer's root view is taken as its progress ImageView.
            ImageView progress = (ImageView) ((ViewGroup) footer.getView()).getChildAt(1);
            Drawable animation = progress.getDrawable();
            // The footer is switched to no-more-data and back before its animation starts, and the
            // progress view must show the same drawable as before.
            footer.setLoadmoreFinished(true);
            footer.setLoadmoreFinished(false);
            footer.onStartAnimator(null, 0, 0);
            assertSame(animation, progress.getDrawable());
        }
    }

    @Test
    public void navigationBarTakesItsBackgroundColorOrResource() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // setBackgroundColor receives a color resource id, not an ARGB value, and must resolve it
        // to the same color that setBackgroundRes gives.
        View byColor = new DefaultNavigationBar.Builder(parent.getContext(), parent).setBackgroundColor(R.color.white_bg_F5F5F5)
                .show().findViewById(R.id.ll_root);
        View byRes = new DefaultNavigationBar.Builder(parent.getContext(), parent).setBackgroundRes(R.color.white_bg_F5F5F5)
                .show().findViewById(R.id.ll_root);
        assertEquals(0xFFF5F5F5, ((ColorDrawable) byColor.getBackground()).getColor());
        assertEquals(0xFFF5F5F5, ((ColorDrawable) byRes.getBackground()).getColor());
    }

    @Test
    public void coverKeepsItsBookOnRecreate() {
        ActivityController<BookCoverActivity> controller = Robolectric.buildActivity(BookCoverActivity.class,
                new Intent().putExtra("book", "1002")).setup();
        waitUntil("the cover", () -> shown(controller.get(), R.id.contentView));
        // The recreated cover must show the book's name and its content view without going back to
        // loading.
        BookCoverActivity again = controller.recreate().get();
        assertEquals("剑起青州", ((TextView) again.findViewById(R.id.tv_bookname)).getText().toString());
        assertTrue(shown(again, R.id.contentView) && !shown(again, R.id.loadingView));
    }

    @Test
    public void detachedViewGetsNothingButQueuedResultsComeOnAttach() {
        // The catalog of book 1001 is loaded first with 5 chapters, and the cover with its name,
        // so the later checks can tell whether results for 1002 arrived.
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
        // On reattach the two presenters behave differently. The cover presenter dropped its
        // result, so the name stays that of 1001. The catalog presenter queued its result and now
        // delivers 1002's 4 chapters.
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

    private static Fragment fragment(FragmentManager manager, Class<? extends Fragment> type) {
        // get() throws if no fragment of the type is present, failing the test at that point.
        return manager.getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** Adds a fresh subscription through the fragment's base class, as its subclasses do. */
    private static Disposable addDisposable(Fragment fragment) throws Exception {
        // getDeclaredMethod sees private methods but only on the class it is called on, so the
        // loop climbs superclasses until one declares addDisposable(Disposable).
        for (Class<?> type = fragment.getClass(); ; type = type.getSuperclass()) {
            try {
                Method add = type.getDeclaredMethod("addDisposable", Disposable.class);
                add.setAccessible(true);
                // A new undisposed Disposable is used each time, so its disposed flag shows only
                // what the fragment later did with it.
                Disposable disposable = Disposables.empty();
                add.invoke(fragment, disposable);
                return disposable;
            } catch (NoSuchMethodException e) {
                // declared further up
            }
        }
    }

    private static int chapters(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets a second pass on the main looper while the stub server answers whatever was asked. */
    static void settle() {
        // The condition turns true only by the clock, so the wait lasts about one second no matter
        // what finishes. Callers use it to show that something did not happen, or that queued work
        // had time to finish.
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a second", () -> System.currentTimeMillis() > end);
    }
}
