/*
 * Tests drive ReadBookActivity under Robolectric through its real page view, on a fixed screen
 * size and with native graphics so pixels can be checked. The helpers open the reader with an
 * intent that carries a FollowBookBean and a chapter id, then wait until the PageLoader reports
 * page status 2 on the wanted chapter. After that they send synthetic taps and draw the window
 * into a bitmap so page and drawer animations move on. Panels the loader paints onto the page are
 * reached by reflection on PageLoader fields named after them. Tests that buy, subscribe or follow
 * log in first, then check the server's record through the app's models with await. Reading
 * settings live in the ReadSettingManager singleton.
 */
package com.zalbera.reader;

import static com.zalbera.reader.WalletJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.reader.model.BookCoverModel;
import com.zalbera.reader.model.ChargeModel;
import com.zalbera.reader.model.ReadBookModel;
import com.zalbera.reader.model.SignModel;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.model.manager.BookManager;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.view.activity.LoginActivity;
import com.zalbera.reader.view.activity.ReadBookActivity;
import com.zalbera.reader.view.activity.SchemeActivity;
import com.zalbera.reader.view.component.readview.page.PageLoader;
import com.zalbera.reader.view.component.readview.page.PageMode;
import com.zalbera.reader.view.component.readview.page.PageStyle;
import com.zalbera.reader.view.component.readview.page.PageView;
import com.zalbera.reader.view.views.ReadRecomendView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The reader (jobs.md H, issue 10): pages, contents, settings, paywall, recommendations, leaving. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReaderJobsTest extends AppTestBase {

    /** Opens the reader as the contents list does (chapter 0: where the record left off) and waits for a page. */
    static ReadBookActivity read(String book, long chapter) {
        // The controller is dropped, so a test using this helper cannot pause or destroy the
        // activity later; tests that must do so call open instead.
        return open(book, chapter).get();
    }

    static ActivityController<ReadBookActivity> open(String book, long chapter) {
        FollowBookBean follow = new FollowBookBean();
        follow.setBook_id(book);
        // Both extras are what the reader reads on start: the book to follow and the chapter to
        // open, where 0 means the chapter the reading record points at.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadBookActivity.class)
                .putExtra("extra_follow_book", follow).putExtra("extra_chapter", chapter);
        // setup() runs create, start, post-create, resume and makes the window visible, so the
        // page view is laid out before the wait begins.
        ActivityController<ReadBookActivity> controller = Robolectric.buildActivity(ReadBookActivity.class, intent).setup();
        ReadBookActivity reader = controller.get();
        // A chapter id of 0 accepts whatever chapter the reader picks; any other id must also
        // match the current page, because status 2 alone could still belong to an earlier chapter.
        waitUntil("the chapter", () -> loader(reader).getPageStatus() == 2
                && (chapter == 0 || chapterOf(reader) == chapter));
        return controller;
    }

    static PageLoader loader(ReadBookActivity reader) {
        return ((PageView) reader.findViewById(R.id.readview)).getPageLoader(null);
    }

    static long chapterOf(ReadBookActivity reader) {
        // In these tests the ids of book 1001's chapters run from 100101 to 100105, and the
        // contents list holds five of them.
        return loader(reader).getCurPage().getChapterBean().getChapter_id();
    }

    static String pageText(ReadBookActivity reader) {
        // The page's lines are joined and their newlines dropped, so a phrase split over two lines
        // still matches: lines "ab\n" and "cd" give "abcd".
        return String.join("", loader(reader).getCurPage().lines).replace("\n", "");
    }

    /** Taps the page at (x, y) in pixels, as a finger does, and lets the turn run. */
    static void tapAt(ReadBookActivity reader, float x, float y) {
        PageView page = reader.findViewById(R.id.readview);
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, which is how the view knows they form one gesture;
        // the up event comes 50 ms later, which keeps it a short tap rather than a long press.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Each poll draws a frame before it checks isRunning, since the turn animation only moves
        // on while the view is drawn.
        waitUntil("the turn", () -> frame(reader) && !page.isRunning());
    }

    /** Draws the window as a screen frame does; page and drawer animations move on while it draws. */
    static boolean frame(ReadBookActivity reader) {
        View decor = reader.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so the window must already be laid
        // out. The method always returns true so it can be chained with && inside a waitUntil
        // condition.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** Taps the right (forward) or left (back) edge of the page. */
    static void turn(ReadBookActivity reader, boolean forward) {
        View page = reader.findViewById(R.id.readview);
        // On a page 720 pixels wide, a forward tap lands at x 648 and a back tap at x 72, both
        // half way down, away from the centre area that opens the menu.
        tapAt(reader, page.getWidth() * (forward ? 0.9f : 0.1f), page.getHeight() * 0.5f);
    }

    /** The loader's off-screen panel ("subscribe" or "recommend"), as it is drawn on the page. */
    static View panel(ReadBookActivity reader, String name) throws Exception {
        // The field name is the panel name plus "View", so "subscribe" reads subscribeView. An
        // unknown name throws NoSuchFieldException.
        Field field = PageLoader.class.getDeclaredField(name + "View");
        // setAccessible lets the field be read whatever its declared access.
        field.setAccessible(true);
        return (View) field.get(loader(reader));
    }

    /** Taps the centre of a view of a panel where the loader draws it on the page. */
    static void tapPanel(ReadBookActivity reader, String name, int id) throws Exception {
        View view = panel(reader, name).findViewById(id);
        Field top = PageLoader.class.getDeclaredField(name + "Top");
        top.setAccessible(true);
        float x = view.getWidth() / 2f;
        // The loader draws the panel lower down the page by its "<name>Top" value, so the y
        // coordinate starts from the view's centre plus that offset.
        float y = view.getHeight() / 2f + top.getInt(loader(reader));
        // Each ancestor's left and top are added, up to but not including the panel root. Example:
        // a 100x40 button at left 20, top 30 inside the panel, with a top of 500, gives x 50+20=70
        // and y 20+500+30=550.
        for (View v = view; v != panel(reader, name); v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        tapAt(reader, x, y);
    }

    static String panelText(ReadBookActivity reader, int id) throws Exception {
        // Only the subscribe panel is searched, so the id must belong to a view in that panel.
        return ((TextView) panel(reader, "subscribe").findViewById(id)).getText().toString();
    }

    static UserBean user() {
        // The balances come back from the server's current user info, not from anything the reader
        // holds, so they show what a purchase really charged.
        return await(new ChargeModel().getUserInfo().firstOrError());
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; null is returned in that case too, so a test
        // can assert that no dialog is showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The WCAG contrast ratio of two opaque colours. */
    static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        // The ratio runs from 1 for equal colours to 21 for black on white: (1 + 0.05) / (0 +
        // 0.05) = 21.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    static double luminance(int color) {
        double sum = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            // The shift for i = 0, 1, 2 is 16, 8, 0, so red, green and blue are read in that
            // order; the alpha byte is ignored, which is why only opaque colours make sense here.
            double c = ((color >> (16 - 8 * i)) & 0xFF) / 255.0;
            // Each channel is turned from sRGB into linear light before it is weighted; small
            // values use the straight segment c / 12.92.
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    static void openMenu(ReadBookActivity reader) {
        View page = reader.findViewById(R.id.readview);
        // A tap in the middle of the page opens the menu instead of turning the page.
        tapAt(reader, page.getWidth() / 2f, page.getHeight() / 2f);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_read_bottom_menu).getVisibility());
    }

    // J33, issue 10: open a book, turn pages into the next chapter and back; logged out, Back just closes
    @Test
    public void turnPagesAcrossChapters() {
        ReadBookActivity reader = read("1001", 0);
        // With no reading record yet, chapter 0 opens the book at its first chapter.
        assertEquals(100101L, chapterOf(reader));
        assertTrue(loader(reader).getCurPage().isFirstChapter);
        // The cover page is drawn, with its title and author, once the server's cover image is in.
        PageView page = reader.findViewById(R.id.readview);
        waitUntil("the cover image", () -> {
            for (int y = 0; y < page.getHeight(); y += 4) {
                // The scan moves down the middle column in 4-pixel steps and looks for one exact
                // colour the test expects from the cover image.
                if (page.getNextBitmap().getPixel(page.getWidth() / 2, y) == 0xFF4A6FA5) {
                    return true;
                }
            }
            return false;
        });
        // The first forward turn leaves the cover for the first text page, which starts with the
        // chapter heading.
        turn(reader, true);
        assertTrue(pageText(reader).startsWith("第一章 边陲小镇　　北风吹过青石镇"));
        // Turning until the chapter id changes keeps the test independent of how many pages the
        // layout makes.
        while (chapterOf(reader) == 100101L) {
            turn(reader, true);
        }
        assertEquals(100102L, chapterOf(reader));
        // Crossing into a new chapter lands on its page 0.
        assertEquals(0, loader(reader).getPagePos());
        assertTrue(pageText(reader).contains("旅人自称姓陆"));
        // One back turn from a chapter's first page goes to the last page of the chapter before
        // it.
        turn(reader, false);
        assertEquals(100101L, chapterOf(reader));
        assertTrue(loader(reader).getCurPage().isLastPage);
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
        // A logged-out reader finishes without offering to follow the book, so no "alert" fragment
        // is added.
        assertNull(reader.getSupportFragmentManager().findFragmentByTag("alert"));
    }

    // J35, issue 10: text size (more pages when larger), spacing, page mode, background, brightness, kept in the settings
    @Test
    @Config(qualifiers = "w200dp-h280dp-mdpi")
    public void readingSettingsApplyAndAreKept() {
        // The small screen gives few pages per chapter, so the larger text size visibly adds
        // pages.
        ReadBookActivity reader = read("1001", 100102);
        int pages = loader(reader).getCurPageList().size();
        openMenu(reader);
        tap(reader.findViewById(R.id.tv_menu_setting));
        Dialog settings = shownDialog();
        // Every label of the panel shows whole: the last one has the room of its line.
        TextView last = BookshelfJobsTest.text(settings.findViewById(R.id.view_pager), "淡蓝");
        assertTrue("the last label shows whole", last.getHeight() >= last.getLineHeight());
        View font = settings.findViewById(R.id.sb_read_setting_font);
        long now = SystemClock.uptimeMillis();
        // Pressing and releasing at the right end of the seek bar, 5 pixels down, sets the text
        // size to its maximum.
        font.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, font.getWidth() - 1, 5, 0));
        font.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, font.getWidth() - 1, 5, 0));
        // The count is read at once, so the pages are rebuilt before the touch event returns.
        int larger = loader(reader).getCurPageList().size();
        assertTrue(pages + " -> " + larger, larger > pages);
        assertTrue(ReadSettingManager.getInstance().getTextSize() > 18);
        tap(settings.findViewById(R.id.iv_read_setting_linespace2));
        assertEquals(8, ReadSettingManager.getInstance().getIntervalSize());
        assertTrue(loader(reader).getCurPageList().size() <= larger);
        tap(settings.findViewById(R.id.iv_read_setting_bg3));
        // The third background icon maps to BG_2, as the styles are counted from zero.
        assertEquals(PageStyle.BG_2, ReadSettingManager.getInstance().getPageStyle());
        assertEquals(ContextCompat.getColor(reader, R.color.read_bg_3),
                ((ColorDrawable) reader.findViewById(R.id.ll_read_bottom_menu).getBackground()).getColor());
        // The page position is taken before the mode changes, so the test can check that the
        // scroll list opens at the same page.
        int pagePos = loader(reader).getPagePos();
        tap(settings.findViewById(R.id.iv_read_setting_fliptype_scroll));
        assertEquals(PageMode.SCROLL, ReadSettingManager.getInstance().getPageMode());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.rl_scroll_read).getVisibility());
        // The list shows the page being read; under it the page view draws no text, only its status lines.
        RecyclerView list = reader.findViewById(R.id.recyclerView);
        waitUntil("the scroll list", () -> frame(reader) && list.getChildCount() > 0);
        assertEquals(pagePos, loader(reader).getPagePos());
        Bitmap shown = ((PageView) reader.findViewById(R.id.readview)).getNextBitmap();
        int margin = loader(reader).getMarginHeight();
        // Every row between the top and bottom margins must be one single colour, which shows that
        // no text is drawn there.
        for (int y = margin; y < shown.getHeight() - margin; y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                assertEquals(shown.getPixel(0, y), shown.getPixel(x, y));
            }
        }
        View brightness = settings.findViewById(R.id.sb_read_setting_brightness);
        // A touch a quarter of the way along the bar turns off follow-system brightness and sets a
        // level strictly between 0 and 255.
        brightness.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, brightness.getWidth() / 4f, 5, 0));
        brightness.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, brightness.getWidth() / 4f, 5, 0));
        assertFalse(ReadSettingManager.getInstance().isBrightFollowSystem());
        int level = ReadSettingManager.getInstance().getBrightness();
        assertTrue(level > 0 && level < 255);
        // Window brightness is the level as a fraction: a level of 64 gives about 0.251, checked
        // to within 0.01.
        assertEquals(level / 255f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    // J34
    @Test
    public void jumpFromTheContentsDrawer() {
        ReadBookActivity reader = read("1001", 100101);
        openMenu(reader);
        tap(reader.findViewById(R.id.tv_menu_category));
        DrawerLayout drawer = reader.findViewById(R.id.drawerLayout);
        waitUntil("the drawer", () -> frame(reader) && drawer.isDrawerOpen(Gravity.START));
        ListView list = reader.findViewById(R.id.lv_category);
        assertEquals(5, list.getAdapter().getCount());
        // Position 2 is the third chapter, 100103.
        list.performItemClick(list.getChildAt(2), 2, 2);
        waitUntil("chapter 3", () -> loader(reader).getPageStatus() == 2 && chapterOf(reader) == 100103L);
        assertTrue(pageText(reader).contains("星盘在炉火中嗡嗡作响"));
        // The drawer closes by itself once the jump is done, with frames drawn so its animation
        // can run.
        waitUntil("the drawer closed", () -> frame(reader) && !drawer.isDrawerOpen(Gravity.START));
    }

    // J36
    @Test
    public void nightModeRecoloursThePage() throws Exception {
        ReadBookActivity reader = read("1001", 100101);
        PageView page = reader.findViewById(R.id.readview);
        openMenu(reader);
        tap(reader.findViewById(R.id.tv_menu_night_mode));
        assertTrue(ReadSettingManager.getInstance().isNightMode());
        // Menu and cover-page text keep their colours, which read on every background.
        for (PageStyle style : PageStyle.values()) {
            int background = ContextCompat.getColor(reader, style.getBgColor());
            for (TextView text : new TextView[]{reader.findViewById(R.id.tv_menu_setting), panel(reader, "cover").findViewById(R.id.tv_book)}) {
                assertTrue(style + " " + text.getText(), contrast(text.getCurrentTextColor(), background) >= 3);
            }
        }
        assertEquals(reader.getString(R.string.string_mode_light), ((TextView) reader.findViewById(R.id.tv_menu_night_mode)).getText());
        int night = ContextCompat.getColor(reader, PageStyle.NIGHT.getBgColor());
        // The pixel at x 2, half way down, lies in the page's side margin, so it shows the
        // background and not text.
        assertEquals(night, page.getNextBitmap().getPixel(2, page.getHeight() / 2));
        tap(reader.findViewById(R.id.tv_menu_night_mode));
        assertFalse(ReadSettingManager.getInstance().isNightMode());
        // Switching night mode off again goes back to the BG_0 background.
        assertEquals(ContextCompat.getColor(reader, PageStyle.BG_0.getBgColor()), page.getNextBitmap().getPixel(2, page.getHeight() / 2));
    }

    // J37
    @Test
    public void reloadFetchesTheChapterAgain() throws Exception {
        ReadBookActivity reader = read("1003", 100302);
        File file = BookManager.getInstance().getBookFile("1003", "100302");
        // The cached chapter file is overwritten with stale text, so only a real download can
        // bring back the expected text.
        Files.write(file.toPath(), "旧的文字".getBytes(StandardCharsets.UTF_8));
        openMenu(reader);
        tap(reader.findViewById(R.id.iv_menu_refresh));
        waitUntil("the reload", () -> loader(reader).getPageStatus() == 2 && pageText(reader).contains("导航显示那里"));
        // The refreshed text is also written back to the cache file.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("导航显示那里"));
    }

    // Issue 10, J38 gate: a paid chapter opens as the subscribe page; logged out, buying asks for a login
    @Test
    public void paidChapterShowsTheSubscribePage() throws Exception {
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<ReadBookActivity> controller = open("1001", 100104);
        ReadBookActivity reader = controller.get();
        assertTrue(loader(reader).getCurPage().isSubscribe);
        assertEquals("价格：15书币", panelText(reader, R.id.tv_price));
        assertFalse(pageText(reader).contains("冰层下流动的微光"));
        // A logged-out buy starts the login screen and shows no recharge dialog.
        tapPanel(reader, "subscribe", R.id.btn_operate);
        assertNotNull(startNext(LoginActivity.class));
        assertNull(shownDialog());
        // Once the reader is closed, its paywall no longer follows the night switch.
        TextView unlock = panel(reader, "subscribe").findViewById(R.id.unlock_btn);
        int day = unlock.getCurrentTextColor();
        controller.pause().stop().destroy();
        ReadSettingManager.getInstance().setNightMode(true);
        // The event is posted after destroy, and the main looper is idled so any delivery runs
        // before the colour is compared.
        RxBus.getInstance().post(new RxEvent(6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day, unlock.getCurrentTextColor());
    }

    // J38: a chapter the balance covers is bought at once; a dearer one is refused and offers a top-up
    @Test
    public void buyAChapterAndBeRefusedOnAShortBalance() throws Exception {
        logIn("13900040001");
        ReadBookActivity reader = read("1001", 100104);
        // This user's balance covers the chapter, so it is bought on opening and its text replaces
        // the paywall.
        waitUntil("the bought text", () -> pageText(reader).contains("冰层下流动的微光"));
        assertFalse(loader(reader).getCurPage().isSubscribe);
        assertEquals("5", user().getMy_award_amount());
        while (chapterOf(reader) == 100104L) {
            turn(reader, true);
        }
        // The next chapter costs more than is left, so it opens as the paywall and the recharge
        // dialog shows its price.
        waitUntil("the paywall", () -> loader(reader).getPageStatus() == 2 && loader(reader).getCurPage().isSubscribe);
        Dialog recharge = shownDialog();
        assertEquals("解锁本章: 40书币", ((TextView) recharge.findViewById(R.id.tv_recharge_info)).getText().toString());
        tap(recharge.findViewById(R.id.iv_close));
        tapPanel(reader, "subscribe", R.id.btn_operate);
        waitUntil("the refusal", () -> toast().contains("余额不足"));
        assertTrue(loader(reader).getCurPage().isSubscribe);
        // The refused purchase leaves the balance at 5.
        assertEquals("5", user().getMy_award_amount());
    }

    // J38: a book sold whole offers the whole book; bought, every chapter opens
    @Test
    public void buyTheWholeBook() throws Exception {
        logIn("13900040002");
        ReadBookActivity shortOfCoins = read("1002", 100203);
        // The panel's button offers the whole book rather than one chapter.
        assertEquals(shortOfCoins.getString(R.string.string_subscribe_all), panelText(shortOfCoins, R.id.btn_operate));
        assertEquals("解锁本书: 30书币", ((TextView) shownDialog().findViewById(R.id.tv_recharge_info)).getText().toString());
        shownDialog().dismiss();
        // Buying the whole book at 30 leaves 0, so the balance after signing in must be exactly
        // 30; the reader is then opened again so it retries the purchase.
        await(new SignModel().sign());
        ReadBookActivity reader = read("1002", 100203);
        waitUntil("the bought text", () -> pageText(reader).contains("十年里"));
        assertEquals("0", user().getMy_award_amount());
        while (chapterOf(reader) == 100203L) {
            turn(reader, true);
        }
        // Any loaded page will do here: leaving the bought chapter must open the next one without
        // a paywall.
        waitUntil("chapter 4", () -> loader(reader).getPageStatus() == 2);
        assertTrue(pageText(reader).contains("青州城的擂台上"));
    }

    // J39
    @Test
    public void autoSubscribeFromThePaywall() throws Exception {
        logIn("13900040003");
        ReadBookActivity reader = read("1001", 100105);
        waitUntil("the paywall", () -> shownDialog() != null);
        shownDialog().dismiss();
        View button = panel(reader, "subscribe").findViewById(R.id.btn_auto_subscribe);
        assertFalse(button.isSelected());
        tapPanel(reader, "subscribe", R.id.btn_auto_subscribe);
        // The button is marked selected as soon as it is tapped, while the server's flag changes
        // later, so the test waits for it separately.
        assertTrue(button.isSelected());
        waitUntil("the server's flag", () -> String.valueOf(await(new ReadBookModel()
                .isAutoSubscribe("1001").firstOrError())).contains("true"));
    }

    // J40
    @Test
    public void topUpFromThePaywallStaysUnpaid() throws Exception {
        logIn("13900040004");
        ReadBookActivity reader = read("1001", 100105);
        waitUntil("the recharge dialog", () -> shownDialog() != null);
        Dialog recharge = shownDialog();
        RecyclerView options = recharge.findViewById(R.id.ry_recharge_list);
        // Pressing recharge before the four options are loaded would test an empty list.
        waitUntil("the options", () -> options.getAdapter().getItemCount() == 4);
        tap(recharge.findViewById(R.id.bt_recharge));
        waitUntil("the unpaid answer", () -> toast().contains("未完成支付"));
        // An unpaid top-up leaves the panel still offering to recharge and unlock, with both
        // balances unchanged.
        assertEquals("充值解锁", panelText(reader, R.id.unlock_btn));
        assertEquals("0", user().getMy_amount());
        assertEquals("20", user().getMy_award_amount());
        assertTrue(loader(reader).getCurPage().isSubscribe);
    }

    // J41
    @Test
    public void endOfChapterRecommendationOpensItsBook() throws Exception {
        logIn("13900040006");
        // The cached chapter file is deleted, so the reader has to fetch the chapter again.
        BookManager.getInstance().deleteBookFile("1001", "100102");
        ReadBookActivity reader = read("1001", 100102);
        // Recommendations sit on the chapter's last page, which is only reached by turning
        // forward.
        while (!loader(reader).getCurPage().isLastPage) {
            turn(reader, true);
        }
        assertTrue(loader(reader).isCanTouchRecomend());
        String title = ((TextView) panel(reader, "recommend").findViewById(R.id.tv_recomend1)).getText().toString();
        assertFalse(title.isEmpty());
        tapPanel(reader, "recommend", R.id.tv_click1);
        // getNextStartedActivity removes the intent it returns, so the null check further down
        // sees only intents started later.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("uri").startsWith("kujiang://"));
        // One recommendation after three: the rows it does not fill no longer show or take a tap.
        TextView third = panel(reader, "recommend").findViewById(R.id.tv_click3);
        assertEquals("点击阅读", third.getText().toString());
        ChapterInfoBean.TextRecommendsBean one = new ChapterInfoBean.TextRecommendsBean();
        one.setTitle(title);
        one.setAction(next.getStringExtra("uri"));
        ((ReadRecomendView) panel(reader, "recommend")).setData(Collections.singletonList(one));
        tapPanel(reader, "recommend", R.id.tv_click3);
        assertEquals(View.GONE, third.getVisibility());
        // Tapping the hidden third row starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // J42, issue 10: leaving saves the progress and offers the shelf; the book reopens where it was left
    @Test
    public void leaveSavesProgressAndOffersTheShelf() {
        logIn("13900040005");
        ActivityController<ReadBookActivity> controller = open("1001", 100102);
        ReadBookActivity reader = controller.get();
        // A single forward turn from this chapter reaches 100103.
        turn(reader, true);
        assertEquals(100103L, chapterOf(reader));
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling the main looper lets the dialog fragment's transaction commit before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("alert");
        assertEquals("追书方便下次阅读，确定追书吗？", ((TextView) ask.getView().findViewById(R.id.tv_content)).getText().toString());
        tap(ask.getView().findViewById(R.id.common_dialog_ok));
        // Confirming the dialog follows the book, and the reader finishes once that is done.
        waitUntil("the follow", reader::isFinishing);
        controller.pause().stop().destroy();
        // The closed reader no longer listens to the network.
        assertTrue(shadowOf((ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().isEmpty());
        // Saving the progress happens in the background, so the test waits until the server
        // reports the book as followed.
        waitUntil("the server's progress", () -> await(new BookCoverModel().getBookCoverInfo("1001")).getUser_info().isIs_follow());
        assertEquals(100103L, await(new BookCoverModel().getBookCoverInfo("1001")).getUser_info().getRead_chapter());
        // Chapter 0 now resumes at the saved chapter, 100103.
        ReadBookActivity again = read("1001", 0);
        assertEquals(100103L, chapterOf(again));
        // The book is followed now, so Back finishes at once without asking.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    // Issue 25: share before the book's info is in (for an unknown book it never comes) opens nothing
    @Test
    public void shareWithoutTheBookInfoOpensNothing() {
        FollowBookBean follow = new FollowBookBean();
        follow.setBook_id("9999");
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                new Intent().putExtra("extra_follow_book", follow)).setup().get();
        tap(reader.findViewById(R.id.iv_menu_share));
        assertNull(reader.getSupportFragmentManager().findFragmentByTag("share"));
        // Share does nothing and the reader stays open.
        assertFalse(reader.isFinishing());
    }

    // J43: the server shows no bottom ad; the reader goes on without one
    @Test
    public void noBottomAdAndReadingGoesOn() {
        ReadBookActivity reader = read("2001", 200101);
        // The title shows only once the book's info has arrived, so an empty banner container
        // checked after it is the reader's final state and not a moment before loading.
        waitUntil("the book's info", () -> "长安花事".contentEquals(((TextView) reader.findViewById(R.id.tv_book_name)).getText()));
        assertEquals(0, ((ViewGroup) reader.findViewById(R.id.bannerContainer)).getChildCount());
        while (chapterOf(reader) == 200101L) {
            turn(reader, true);
        }
        waitUntil("chapter 2", () -> loader(reader).getPageStatus() == 2);
        assertTrue(pageText(reader).contains("青呢小轿"));
        // The banner container is still empty after the next chapter loads.
        assertEquals(0, ((ViewGroup) reader.findViewById(R.id.bannerContainer)).getChildCount());
    }
}
