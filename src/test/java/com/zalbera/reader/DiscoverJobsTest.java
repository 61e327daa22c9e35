/*
 * Drives the rankings tab, the Mine tab and the search screen through their real activities and
 * fragments under Robolectric, tapping views and waiting on list contents served by the test
 * server. Static helpers do the shared steps: tab shows a bottom tab and returns its fragment, row
 * waits until a list position is laid out, dragUp fakes a pull-up gesture, and search types a word
 * and fires the keyboard's search action. Some tests also check cleanup. Destroyed screens must
 * leave the event bus with no observers, and the search box must register itself as its own text
 * watcher only once.
 */
package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalbera.reader.model.local.LocalRepository;
import com.zalbera.reader.view.activity.BookCoverActivity;
import com.zalbera.reader.view.activity.ContactUsActivity;
import com.zalbera.reader.view.activity.MainActivity;
import com.zalbera.reader.view.activity.SearchActivity;
import com.zalbera.reader.view.activity.SettingActivity;
import com.zalbera.reader.view.fragment.BangListChannelFragment;
import com.zalbera.reader.view.fragment.BangListFragment;
import com.zalbera.reader.view.fragment.MineFragment;
import com.zalbera.reader.widget.TagCloudLayout;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rankings, Mine and search jobs (jobs.md D, E, F). */
public class DiscoverJobsTest extends AppTestBase {

    /** Shows a bottom tab and returns its fragment. */
    static <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> type) {
        // The first attached fragment of the type is returned, and it must also be visible, so a
        // fragment that exists but stayed hidden after the tap fails here.
        tap(main.findViewById(tabId));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                assertTrue(f.isVisible());
                return type.cast(f);
            }
        }
        // Reached only when no attached fragment is of the requested type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The item view at a list position, once laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is bound, so the wait comes
        // first and the second lookup relies on it.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView list, int position, int textId) {
        // textId picks the text view inside the row, since each list uses its own row layout.
        return ((TextView) row(list, position).findViewById(textId)).getText().toString();
    }

    /** Drags a finger up the view by dy pixels and lets go. */
    static void dragUp(View view, float dy) {
        // The gesture starts in the horizontal middle, 10 pixels above the bottom edge, so the
        // down event lands inside the view.
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        for (int i = 0; i <= 4; i++) {
            // Five events 16 ms apart: down at step 0, up at step 4 and moves in between.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The first move goes 30 pixels up; the next two moves and the up event all sit dy
            // pixels above the start, so with dy 400 the finger lets go 400 pixels higher.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, action, x, y - (i == 0 ? 0 : i == 1 ? 30 : dy), 0));
        }
        // Idling the main looper runs what the gesture posted before the caller starts waiting on
        // its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SearchActivity search(SearchActivity search, String word) {
        TextView box = search.findViewById(R.id.et_search);
        box.setText(word);
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key; returning the
        // activity lets the call wrap buildActivity directly.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    // J21
    @Test
    public void rankingsSwitchListsAndOpenABook() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BangListFragment bang = tab(main, R.id.ll_book_lib, BangListFragment.class);
        // The rankings fragment holds the channel fragment as its first child; its left list holds
        // the ranking names and its right list the books of the chosen ranking.
        BangListChannelFragment channel = (BangListChannelFragment) bang.getChildFragmentManager().getFragments().get(0);
        RecyclerView left = channel.getView().findViewById(R.id.rv_left);
        RecyclerView right = channel.getView().findViewById(R.id.rv_right);
        // The must-read ranking is chosen at start and holds four books.
        waitUntil("the must-read list", () -> right.getAdapter().getItemCount() == 4);
        assertEquals("星河旧梦", title(right, 0, R.id.tv_title));
        tap(row(left, 1).findViewById(R.id.tv_bang));
        waitUntil("the new-book list", () -> "猫咪侦探社".equals(title(right, 0, R.id.tv_title)));
        // The next must-read page, loaded on the new-book tab, joins the must-read list only.
        SmartRefreshLayout refresh = channel.getView().findViewById(R.id.smart_refresh);
        dragUp(refresh, 400);
        // The wait reads the fragment's rankListBean directly, because the must-read data grows
        // from 4 to 8 while the shown adapter keeps its 4 new-book rows, as the next assert
        // checks.
        waitUntil("the next page", () -> channel.rankListBean.getRankListLookBeans().size() == 8 && !refresh.isLoading());
        assertEquals(4, right.getAdapter().getItemCount());
        tap(row(left, 0).findViewById(R.id.tv_bang));
        // Counted right after the tap with no wait, so the eight must-read rows come from data the
        // fragment already holds.
        assertEquals(8, right.getAdapter().getItemCount());
        waitUntil("the must-read list", () -> "星河旧梦".equals(title(right, 0, R.id.tv_title)));
        tap(row(left, 1).findViewById(R.id.tv_bang));
        // With the new-book ranking chosen again, its first row opens a cover page for book 3001.
        tap(row(right, 0).findViewById(R.id.item_view));
        BookCoverActivity cover = startNext(BookCoverActivity.class);
        assertEquals("3001", cover.getIntent().getStringExtra("book"));
    }

    // J22
    @Test
    public void mineShowsLoginLabelThenTheServersBalance() {
        // Two MainActivity screens are built, one before and one after logIn, and both controllers
        // are kept so each can be destroyed at the end.
        ActivityController<MainActivity> outScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity out = outScreen.get();
        View mine = tab(out, R.id.ll_mine, MineFragment.class).getView();
        assertEquals(out.getString(R.string.string_login_label), ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        // Logged out, the balance is a bare 0; logged in it reads 0书币.
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_balance_value)).getText().toString());
        assertEquals("登录领取书币，同步书籍", ((TextView) mine.findViewById(R.id.tv_user_id)).getText().toString());

        logIn("13900030001");
        ActivityController<MainActivity> inScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity in = inScreen.get();
        View mine2 = tab(in, R.id.ll_mine, MineFragment.class).getView();
        TextView name = mine2.findViewById(R.id.tv_name);
        // The name arrives from a server request, so it is awaited; the balance and ID checks run
        // only after the name has appeared.
        waitUntil("the user info", () -> "书友0001".contentEquals(name.getText()));
        assertEquals("0书币", ((TextView) mine2.findViewById(R.id.tv_balance_value)).getText().toString());
        assertTrue(((TextView) mine2.findViewById(R.id.tv_user_id)).getText().toString().startsWith("ID："));
        // The avatar image loads on its own, so it gets a separate wait.
        waitUntil("the avatar", () -> ((ImageView) mine2.findViewById(R.id.iv_user_head)).getDrawable() != null);
        // Once both screens are gone, their Mine tabs no longer listen for login events.
        outScreen.pause().stop().destroy();
        // Both screens must go through pause, stop and destroy before the check, since a Mine tab
        // left on either screen would keep the bus observed.
        inScreen.pause().stop().destroy();
        assertFalse("the bus still holds a closed screen", AccountJobsTest.bus().hasObservers());
    }

    // J23
    @Test
    public void customerServiceIsCopiedOrShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = tab(main, R.id.ll_mine, MineFragment.class).getView();
        // Tapping the customer-service hint copies the service text to the clipboard and shows a
        // toast; the settings route below opens the contact page instead.
        tap(mine.findViewById(R.id.cl_connect_customer_service_hint));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(main.getString(R.string.strings_connect_services_wx), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        tap(mine.findViewById(R.id.cl_setting));
        tap(startNext(SettingActivity.class).findViewById(R.id.rl_connect));
        assertNotNull(startNext(ContactUsActivity.class));
    }

    // J24
    @Test
    public void searchFindsABookAndOpensIt() {
        SearchActivity search = search(Robolectric.buildActivity(SearchActivity.class).setup().get(), "剑");
        // The box watches its own text once.
        View box = search.findViewById(R.id.et_search);
        // mListeners is TextView's private list of TextWatchers, read through reflection; counting
        // the entries equal to the box shows it was added once, even after search set its text.
        assertEquals(1, Collections.frequency(ReflectionHelpers.getField(box, "mListeners"), box));
        RecyclerView list = search.findViewById(R.id.recycler_search);
        // The results adapter is only set once results arrive, hence the null check before the
        // count.
        waitUntil("the results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Once results show, the suggestion panel is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_suggestion).getVisibility());
        assertEquals("剑起青州", title(list, 0, R.id.tv_bookname));
        tap(row(list, 0));
        assertEquals("1002", startNext(BookCoverActivity.class).getIntent().getStringExtra("book"));
    }

    // J24 rules: an empty box searches nothing; no match shows the recommendations under the no-result header
    @Test
    public void emptySearchAndNoMatch() {
        // With an empty word the suggestion panel stays visible and no adapter is set on the
        // results list, even after the looper has been idled.
        SearchActivity search = search(Robolectric.buildActivity(SearchActivity.class).setup().get(), "");
        RecyclerView list = search.findViewById(R.id.recycler_search);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_suggestion).getVisibility());
        assertNull(list.getAdapter());
        search(search, "无此书名");
        // A word with no match fills the list with four recommended books under a single header
        // view.
        waitUntil("the recommendations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        search(search, "猫");
        waitUntil("a match", () -> list.getAdapter().getItemCount() == 1);
        // A later matching search on the same screen must drop that header, so the header count
        // goes back to 0.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
    }

    // J25
    @Test
    public void historyIsReusedAndCleared() {
        SearchActivity first = search(Robolectric.buildActivity(SearchActivity.class).setup().get(), "悬疑");
        RecyclerView list1 = first.findViewById(R.id.recycler_search);
        waitUntil("the first search", () -> list1.getAdapter() != null && list1.getAdapter().getItemCount() == 1);
        // The saved keyword gets its own wait, since the next screen reads the history as soon as
        // it is built.
        waitUntil("the saved keyword", () -> LocalRepository.getInstance().getKeywordRecord().size() == 1);
        // A fresh SearchActivity shows the saved keyword as its only tag, and tapping that tag
        // runs the search again.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagCloudLayout tags = again.findViewById(R.id.his_container);
        assertEquals(1, tags.getChildCount());
        tap(tags.getChildAt(0));
        RecyclerView list = again.findViewById(R.id.recycler_search);
        waitUntil("the history search", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("都市夜行人", title(list, 0, R.id.tv_bookname));
        // Clearing empties the tags on this screen and the stored history, which a third, newly
        // built screen confirms by showing no tags.
        tap(again.findViewById(R.id.btn_clear_his));
        assertEquals(0, tags.getChildCount());
        assertEquals(0, Robolectric.buildActivity(SearchActivity.class).setup().get()
                .<TagCloudLayout>findViewById(R.id.his_container).getChildCount());
    }
}
