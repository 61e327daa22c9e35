/*
 * Exercises the home tab on a very tall screen (360dp by 3000dp), so much more of the feed is laid
 * out at once and books can be found by their text without scrolling. The tests cover the channel
 * feed, continuing the last book, the featured feed, and the more, ranking, free, category and
 * finished-book lists. They also cover the library as a fragment and the feed sections built by
 * hand. Shared static helpers start the main screen and wait for its feed (home), find a fragment
 * by type (fragment), turn the library's data into an id list (ids) and build section data (cell).
 * bookOpened checks an opened cover page, while text, tapClickable and coverOpened come from
 * BookshelfJobsTest.
 */
package com.zalbera.reader;

import static com.zalbera.reader.BookshelfJobsTest.coverOpened;
import static com.zalbera.reader.BookshelfJobsTest.tapClickable;
import static com.zalbera.reader.BookshelfJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.reader.model.BookCoverModel;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.presenter.LaunchPresenter;
import com.zalbera.reader.view.activity.BookCoverActivity;
import com.zalbera.reader.view.activity.BookLibraryActivity;
import com.zalbera.reader.view.activity.BookLibraryCategoryActivity;
import com.zalbera.reader.view.activity.BookRankingActivity;
import com.zalbera.reader.view.activity.CurrentWeekMoreActivity;
import com.zalbera.reader.view.activity.MainActivity;
import com.zalbera.reader.view.activity.ReadBookActivity;
import com.zalbera.reader.view.fragment.BookLibraryFragment;
import com.zalbera.reader.view.fragment.ConnotationFragment;
import com.zalbera.reader.view.fragment.HomeFragment;
import com.zalbera.reader.view.section.ChannelOneWithEightSection;
import com.zalbera.reader.view.section.ChannelRankSection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.github.luizgrp.sectionedrecyclerviewadapter.compat.SectionedRecyclerViewAdapterV2Compat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs of the home tab (J14-J20). */
@Config(qualifiers = "w360dp-h3000dp")
public class HomeJobsTest extends AppTestBase {

    @Test
    public void j14FeedShowsEveryCellAndABookOpensItsCover() {
        View home = home();
        for (String header : new String[]{"主编力荐", "本周热门", "精品推荐", "人气榜"}) {
            assertEquals(header, text(home, header).getText().toString());
        }
        // Tapping a book stores the header tag of its cell in ConfigureManager, home_zhubian for
        // 主编力荐, which is checked before the cover page.
        tapClickable(text(home, "剑起青州"));
        assertEquals("home_zhubian", ConfigureManager.getInstance().getHeaderTi());
        coverOpened("1002", "剑起青州");
        // A grid book of 精品推荐 opens itself, not the cell's top card (剑起青州).
        tapClickable(text(home, "云端少年"));
        // The grid book under 精品推荐 stores home_jingpin instead.
        assertEquals("home_jingpin", ConfigureManager.getInstance().getHeaderTi());
        coverOpened("3002", "云端少年");
    }

    @Test
    public void j15ContinueTheLastReadBook() {
        logIn("13900020101");
        // The save of progress in book 1003 at chapter 100302 is awaited before the home screen is
        // built, so the feed can show it.
        await(new BookCoverModel().saveReadProgress("1003", 100302));
        View home = home();
        // The continue bar becomes visible only once the last-read record has loaded.
        waitUntil("the last read", () -> home.findViewById(R.id.cl_continue_read).getVisibility() == View.VISIBLE);
        assertEquals("上次阅读 《都市夜行人》 第二章 旧地址", ((TextView) home.findViewById(R.id.tv_read_record)).getText().toString());
        home.findViewById(R.id.tv_read_continue).performClick();
        ReadBookActivity reader = startNext(ReadBookActivity.class);
        // The reader gets the book as a parcelable FollowBookBean and the chapter as a long, both
        // matching the saved progress.
        assertEquals("1003", ((FollowBookBean) reader.getIntent().getParcelableExtra("extra_follow_book")).getBook_id());
        assertEquals(100302L, reader.getIntent().getLongExtra("extra_chapter", 0));
        waitUntil("the book's name", () -> text(reader.getWindow().getDecorView(), "都市夜行人") != null);
    }

    @Test
    public void j16FeaturedFeedNovelsThenComics() {
        // The featured flag is requested through LaunchPresenter and awaited before MainActivity
        // is built, because the 精选 tab is tapped right after.
        new LaunchPresenter().isShowConnotation();
        waitUntil("the featured flag", () -> ConfigureManager.getInstance().isShowConnotation());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        text(home.getView(), "精选").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The featured feed is a child fragment of HomeFragment, found by type among its children.
        Fragment featured = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConnotationFragment).findFirst().get();
        waitUntil("the novels", () -> text(featured.getView(), "今日主推") != null);
        // A further second of looper time passes before the channel button is tapped, which opens
        // a popup window whose tv_comic option switches the feed to comics.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        featured.getView().findViewById(R.id.ll_channel).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_comic).performClick();
        waitUntil("the comics", () -> text(featured.getView(), "人气漫画") != null);
        tapClickable(text(featured.getView(), "云端少年"));
        coverOpened("3002", "云端少年");
    }

    @Test
    public void j17MoreListsTheCellsBooks() {
        View home = home();
        ((View) text(home, "主编力荐").getParent()).findViewById(R.id.tv_more).performClick();
        CurrentWeekMoreActivity more = startNext(CurrentWeekMoreActivity.class);
        // itemsIn from StartAppTest counts the list items on the screen; this cell's more list has
        // six books.
        waitUntil("the list", () -> StartAppTest.itemsIn(more.getWindow().getDecorView()) == 6);
        tapClickable(text(more.getWindow().getDecorView(), "她的微光"));
        bookOpened("2002", "她的微光");
    }

    @Test
    public void j18HotRankingAndFreeListsOpenTheirBooks() {
        View home = home();
        tapClickable(home.findViewById(R.id.rl_ranking));
        BookRankingActivity rank = startNext(BookRankingActivity.class);
        waitUntil("the ranking", () -> StartAppTest.itemsIn(rank.getWindow().getDecorView()) == 5);
        // With items shown, the empty view must stay hidden.
        assertEquals(View.GONE, rank.findViewById(R.id.empty_view).getVisibility());
        tapClickable(text(rank.getWindow().getDecorView(), "都市夜行人"));
        bookOpened("1003", "都市夜行人");
        // Both free entries open the free-book list.
        tapClickable(home.findViewById(R.id.iv_free));
        // The first free entry is checked only for its title extra; the second is started and
        // followed through to a book.
        assertEquals("免费", nextStarted().getStringExtra("title"));
        tapClickable(home.findViewById(R.id.rl_free));
        BookRankingActivity free = startNext(BookRankingActivity.class);
        assertEquals("免费", free.getIntent().getStringExtra("title"));
        waitUntil("the free books", () -> StartAppTest.itemsIn(free.getWindow().getDecorView()) == 1);
        tapClickable(text(free.getWindow().getDecorView(), "机甲纪元"));
        bookOpened("1004", "机甲纪元");
    }

    @Test
    public void j19CategoryOpensItsLibrary() {
        tapClickable(home().findViewById(R.id.rl_all_class));
        BookLibraryCategoryActivity categories = startNext(BookLibraryCategoryActivity.class);
        waitUntil("the categories", () -> StartAppTest.itemsIn(categories.getWindow().getDecorView()) == 5);
        tapClickable(text(categories.getWindow().getDecorView(), "武侠"));
        BookLibraryActivity library = startNext(BookLibraryActivity.class);
        assertEquals("武侠", library.getIntent().getStringExtra("category"));
        waitUntil("the category's books", () -> text(library.getWindow().getDecorView(), "剑起青州") != null);
        // The 武侠 category holds one book at first.
        assertEquals(1, library.getData().size());
        // A channel change moves the status row back to 全部, and the list follows it.
        tapClickable(text(library.getWindow().getDecorView(), "连载"));
        // Choosing 连载 empties the list, since the one 武侠 book is not serial.
        waitUntil("no serial book", () -> library.getData().isEmpty());
        tapClickable(text(library.getWindow().getDecorView(), "女生"));
        waitUntil("the channel's books", () -> !library.getData().isEmpty());
        // After the channel change the list holds these three ids, in this order.
        assertEquals("[2001, 2002, 3002]", ids(library));
    }

    @Test
    public void j20FinishedBooksFilteredByWords() {
        tapClickable(home().findViewById(R.id.rl_fullbooks));
        BookLibraryActivity library = startNext(BookLibraryActivity.class);
        View screen = library.getWindow().getDecorView();
        waitUntil("the finished books", () -> text(screen, "机甲纪元") != null);
        // The finished list starts with two books, and 30万以下 keeps only 1004.
        assertEquals("[1002, 1004]", ids(library));
        tapClickable(text(screen, "30万以下"));
        waitUntil("the filter", () -> library.getData().size() == 1);
        assertEquals("[1004]", ids(library));
        // A channel change moves the word row back to 全部, and the list follows it.
        tapClickable(text(screen, "100万以上"));
        // 100万以上 matches none of the finished books, so the channel switch must reset this filter
        // for any book to appear.
        waitUntil("no book", () -> library.getData().isEmpty());
        tapClickable(text(screen, "女生"));
        waitUntil("the channel", () -> !library.getData().isEmpty());
        // Only the two female-channel finished books remain.
        assertEquals("[2002, 3002]", ids(library));
    }

    // J19, J20: the library as a fragment follows a channel change and ends at an empty page
    @Test
    public void libraryFragmentFollowsTheChannelToItsEnd() {
        // The category travels on the host activity's intent; the fragment is added to the content
        // frame with commitNow so its view exists at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("category", "武侠");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        BookLibraryFragment library = new BookLibraryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        View screen = library.getView();
        waitUntil("the category's books", () -> library.getData().size() == 1);
        tapClickable(text(screen, "连载"));
        waitUntil("no serial book", () -> library.getData().isEmpty());
        tapClickable(text(screen, "女生"));
        waitUntil("the channel's books", () -> !library.getData().isEmpty());
        assertEquals("[2001, 2002, 3002]", library.getData().stream().map(b -> b.getBook_id()).collect(Collectors.toList()).toString());
        // A pull-up after the channel's books have loaded asks for the next page, and the list
        // then shows its end-of-list text.
        DiscoverJobsTest.dragUp(screen.findViewById(R.id.refresh_layout), 400);
        waitUntil("the end of the list", () -> text(screen, "已全部加载完毕") != null);
    }

    // J14: one-with-eight cells keep their own colours; a rank cell of three books lists none below them
    @Test
    public void channelSectionsKeepTheirOwnBooksAndColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SectionedRecyclerViewAdapterV2Compat sections = new SectionedRecyclerViewAdapterV2Compat();
        // Three sections on a plain activity: two one-with-eight cells, with indexes 0 and 1, and
        // a rank cell of three books.
        sections.addSection(new ChannelOneWithEightSection(cell(1), 0));
        sections.addSection(new ChannelOneWithEightSection(cell(1), 1));
        sections.addSection(new ChannelRankSection(cell(3)));
        list.setAdapter(sections);
        activity.setContentView(list);
        // Waiting for position 2, the third section's item, means all three section items are
        // bound.
        waitUntil("the cells", () -> list.findViewHolderForAdapterPosition(2) != null);
        int[] colours = new int[2];
        for (int i = 0; i < 2; i++) {
            RecyclerView cards = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rv);
            waitUntil("the top card", () -> cards.findViewHolderForAdapterPosition(0) != null);
            View bg = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewBg);
            // The top card's background is a GradientDrawable, and the default color of its color
            // list is the one the cell chose.
            colours[i] = ((GradientDrawable) bg.getBackground()).getColor().getDefaultColor();
        }
        // The two cells differ only in their index, yet get different colors, so each cell takes
        // its color from its own index.
        assertEquals(Color.parseColor("#FFEEF4F0"), colours[0]);
        assertEquals(Color.parseColor("#FFF2F8FF"), colours[1]);
        RecyclerView belowPodium = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv);
        // With exactly three books all of them go to the top places, leaving the list below them
        // empty.
        assertEquals(0, belowPodium.getAdapter().getItemCount());
    }

    /**
     * Only names are set on the books, because the sections here are checked for colors and
     * counts, not ids.
     */
    static ChannelCollectionBean.CellDataBean cell(int books) {
        ChannelCollectionBean.CellDataBean cell = new ChannelCollectionBean.CellDataBean();
        cell.setCell_name("cell");
        List<BookBean> list = new ArrayList<>();
        for (int i = 0; i < books; i++) {
            BookBean book = new BookBean();
            book.setBook_name("book " + i);
            list.add(book);
        }
        cell.setBook_data(list);
        return cell;
    }

    static String ids(BookLibraryActivity library) {
        // Turns the library's books into a bracketed, comma-separated id list, so a whole result
        // is compared as one string.
        return library.getData().stream().map(b -> b.getBook_id()).collect(Collectors.toList()).toString();
    }

    /** Starts the main screen on its home tab and waits for the channel feed. */
    static View home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, HomeFragment.class).getView();
        // 人气榜 is the heading waited on as the sign that the home feed has loaded.
        waitUntil("the home feed", () -> text(home, "人气榜") != null);
        return home;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // get() throws NoSuchElementException when no attached fragment is of the type.
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The cover page the app started shows the book. */
    static void bookOpened(String bookId, String name) {
        // The cover page must carry the book id as its book extra and then show the book's name.
        BookCoverActivity cover = startNext(BookCoverActivity.class);
        assertEquals(bookId, cover.getIntent().getStringExtra("book"));
        waitUntil("the cover of " + name, () -> text(cover.getWindow().getDecorView(), name) != null);
    }
}
