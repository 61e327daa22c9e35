/*
 * Splits the current chapter into screen pages and paints them, with a status line and off-screen
 * panels (cover, subscribe, recommend) rendered into page-sized bitmaps, into bitmaps that
 * PageView supplies. Opening waits until both the catalog and the view size are known;
 * prepareCurChapter then calls parseCurChapter, which reads the text through the subclass hook,
 * paginates it and sets curPageList, curPage, curInfo and loadState together. Page turns save that
 * state before moving so cancelPage can restore it. Text-size and spacing changes recompute the
 * metrics and repaginate at the same share of the chapter. saveRecord stores the position, and
 * closeBook recycles the bitmaps and stops later redraws.
 */
package com.zalbera.reader.view.component.readview.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookRecordBean;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.ChapterListBean;
import com.zalbera.reader.model.bean.ChapterPageBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.adapter.ReadBookAdapter;
import com.zalbera.reader.view.views.ReadBookCoverView;
import com.zalbera.reader.view.views.ReadRecomendView;
import com.zalbera.reader.view.views.ReadSubscribeView;

import java.io.BufferedReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Splits the current chapter into pages, paints them for PageView, turns pages across chapters
 * and keeps the reading record. Page status (loadState): 1 loading, 2 pages ready, 3 failed.
 * A chapter with a database row but no text file is locked: its preview becomes one subscribe page.
 */
public abstract class PageLoader {

    /**
     * The catalog taken from the follow-book bean. It may be null, and every method that indexes
     * it checks for that first.
     */
    protected List<ChapterListBean> chapterList;
    /**
     * Comes from the saved record, so it can be out of range until openChapter clamps it to the
     * catalog.
     */
    protected int currentChapterIndex;
    protected FollowBookBean followBookBean;
    protected OnPageChangeListener listener;
    /**
     * Starts at 1, so drawPage shows the loading text until a chapter has been parsed.
     */
    protected int loadState = 1;
    /**
     * Never set in this class; openChapter only draws the current state until it is true.
     */
    protected boolean chapterListReady;
    /**
     * Set by every move. saveRecord clears it and keeps it set only for a collected book that
     * moved.
     */
    protected boolean isRecordDirty;

    private final PageView pageView;
    private final Context context;
    private final ReadSettingManager settings = ReadSettingManager.getInstance();
    /**
     * Body text paint. Its size and font metrics drive both pagination and drawing, and it also
     * draws the loading and error messages.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint batteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PageMode pageMode;
    private PageStyle pageStyle;
    private boolean nightMode;
    private int bgColor;
    /**
     * Derived from the text size and spacing setting in initTextSize; lineStep and the title gap
     * use them.
     */
    private int textInterval, textPara, titleInterval, titlePara;
    /**
     * Applied on both sides, so the text width is viewWidth minus twice this.
     */
    private final int marginWidth = ScreenUtils.dpToPx(16);
    // 30dp: ReadRecomendView undoes this shift itself in scroll mode.
    private final int marginHeight = ScreenUtils.dpToPx(30);
    /**
     * Stay 0 until setViewSize; openChapter and repaginate treat a zero width as not ready.
     */
    private int viewWidth, viewHeight;

    /**
     * Null while the chapter has no text; otherwise it holds at least one page, numbered from 0.
     */
    private List<ChapterPageBean> curPageList;
    /**
     * Either a page of curPageList or, while loading, a placeholder page with no lines.
     */
    private ChapterPageBean curPage;
    /**
     * The current chapter's bean, built by withDetails even when the text is missing, so the
     * status line can show its name.
     */
    private ChapterInfoBean curInfo;
    /** Page to show once the current chapter is parsed; beyond the end means its last page. */
    private int pendingPagePos;
    /**
     * Set once openChapter gets past its guards; saveRecord and setViewSize branch on it.
     */
    private boolean chapterOpen;

    // State before a turn, restored by cancelPage.
    private List<ChapterPageBean> cancelList;
    private ChapterPageBean cancelPage;
    private ChapterInfoBean cancelInfo;
    /**
     * Hold references, not copies. parseCurChapter always assigns a new list, so a saved list is
     * never changed by a later turn.
     */
    private int cancelChapter, cancelState, cancelPendingPos;

    /**
     * Percent, 0 to 100; it scales the width of the battery fill.
     */
    private int batteryLevel = 100;
    private String time = clock();
    private boolean collected, showBottomAd, canTouchRecommend, closed;
    /** repaginating: same chapter laid out again, panels keep their state; parsing: no redraws. */
    private boolean repaginating, parsing;
    /**
     * The scroll-mode list; refresh notifies it after each redraw.
     */
    private ReadBookAdapter adapter;

    private final ReadSubscribeView subscribeView;
    private final ReadRecomendView recommendView;
    private final ReadBookCoverView coverView;
    private Bitmap subscribeBitmap, recommendBitmap, coverBitmap;
    /** Where the subscribe / recommend panels start inside their page-sized bitmaps; panelTop: the last rendered. */
    private int subscribeTop, recommendTop, panelTop;

    /**
     * The order matters: the paints are sized and coloured before anything is drawn, and
     * applyColors already needs pageView.
     */
    public PageLoader(PageView pageView, FollowBookBean followBookBean) {
        this.pageView = pageView;
        this.context = pageView.getContext();
        this.followBookBean = followBookBean;
        chapterList = followBookBean.getChapterList();
        pageMode = settings.getPageMode();
        pageStyle = settings.getPageStyle();
        nightMode = settings.isNightMode();
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        tipPaint.setTextSize(ScreenUtils.spToPx(12));
        initTextSize();
        applyColors();

        // Without a record, reading starts at chapter 0, page 0.
        BookRecordBean record = BookRepository.getInstance().getBookRecord(followBookBean.getBook_id());
        if (record != null) {
            currentChapterIndex = record.getChapterPos();
            pendingPagePos = record.getPagePos();
        }

        subscribeView = new ReadSubscribeView(context, followBookBean.getBook_id());
        subscribeView.setOnLoadedListener(new ReadSubscribeView.OnLoadedListener() {
            @Override
            public void redraw() {
                // The panel may have changed height, so it is rendered again, which also moves
                // subscribeTop.
                renderSubscribe();
                refresh();
            }

            @Override
            public void reloadChapter() {
                // Skipped after closeBook or before any chapter has been parsed.
                if (closed || curInfo == null) return;
                // Bought: drop the locked row so the chapter is fetched again with its text.
                BookRepository.getInstance().cleanChapterInfo(followBookBean.getBook_id(), curInfo.getChapter_id());
                reloadCurrentChapter();
            }
        });
        recommendView = new ReadRecomendView(context);
        // Only re-renders; the new bitmap is used on the next page draw.
        recommendView.setOnRecomendViewLoadListener(this::renderRecommend);
        coverView = new ReadBookCoverView(context);
        coverView.setOnViewLoadListener(() -> {
            // Re-rendered at the full page height so drawPage can blit it at 0,0.
            coverBitmap = render(coverView, coverBitmap, viewHeight, true);
            refresh();
        });
    }

    // ------------------------------------------------------------------ hooks

    protected abstract BufferedReader getChapterReader(ChapterListBean chapter) throws Exception;

    /**
     * Implemented by subclasses; the loader itself only consumes getChapterReader.
     */
    protected abstract boolean isChapterCached(ChapterListBean chapter);

    public abstract void refreshChapterList(long chapterId);

    public abstract void reloadCurrentChapter();

    /**
     * Parses the current chapter and shows pendingPagePos. Without its text loadState becomes 1
     * (NetPageLoader then requests it) and a placeholder page stands in.
     */
    boolean prepareCurChapter() {
        // On failure parseCurChapter has already put a placeholder in curPage, so only success
        // needs a page chosen here.
        boolean ok = parseCurChapter();
        if (ok) {
            // Clamps the target into range: Integer.MAX_VALUE with 5 pages gives 4, and a negative
            // value gives 0.
            int pos = Math.min(Math.max(pendingPagePos, 0), curPageList.size() - 1);
            curPage = curPageList.get(pos);
        }
        return ok;
    }

    /** Moves to the first page of the next chapter. */
    boolean onScrollForward() {
        // At the last chapter, or without a catalog, nothing changes and false is returned.
        if (chapterList == null || currentChapterIndex + 1 >= chapterList.size()) return false;
        currentChapterIndex++;
        pendingPagePos = 0;
        // If the text is missing, curPage is the placeholder that parseCurChapter just built.
        onChapterOpened(parseCurChapter() ? curPageList.get(0) : curPage);
        return true;
    }

    /** Moves to the last page of the previous chapter. */
    boolean onScrollBackward() {
        if (chapterList == null || currentChapterIndex <= 0) return false;
        currentChapterIndex--;
        // Clamped later by prepareCurChapter, so the last page is shown once the text arrives.
        pendingPagePos = Integer.MAX_VALUE;
        onChapterOpened(parseCurChapter() ? curPageList.get(curPageList.size() - 1) : curPage);
        return true;
    }

    /**
     * Shared tail of every chapter change: sets the page, marks the record and notifies the
     * listener.
     */
    private void onChapterOpened(ChapterPageBean page) {
        curPage = page;
        isRecordDirty = true;
        if (listener != null) listener.onChapterChange(currentChapterIndex);
    }

    boolean isChapterOpen() {
        return chapterOpen;
    }

    // ------------------------------------------------------------------ opening

    public void openChapter(long chapterId) {
        // As NetPageLoader does for the record's chapter: a stored locked row is fetched afresh.
        BookRepository.getInstance().cleanChapterInfo(followBookBean.getBook_id(), chapterId);
        if (chapterList != null) {
            for (int i = 0; i < chapterList.size(); i++) {
                if (chapterList.get(i).getChapter_id() == chapterId) {
                    // The saved page only counts when the record is for this very chapter.
                    if (i != currentChapterIndex) pendingPagePos = 0;
                    currentChapterIndex = i;
                    break;
                }
            }
        }
        // The overload does the actual work and also covers the case where the id is not in the
        // catalog.
        openChapter();
    }

    /** Opens the current chapter at pendingPagePos once both the catalog and the view size are known. */
    public void openChapter() {
        // After closeBook nothing more is opened or drawn.
        if (closed) return;
        if (!chapterListReady || chapterList == null || chapterList.isEmpty()
                || !pageView.isPrepare() || viewWidth == 0) {
            // The page still gets repainted, showing the loading text. This method runs again
            // later from setViewSize.
            pageView.drawCurPage(false);
            return;
        }
        chapterOpen = true;
        // A saved index past the catalog, for example 120 with 100 chapters, becomes 99.
        currentChapterIndex = Math.max(0, Math.min(currentChapterIndex, chapterList.size() - 1));
        prepareCurChapter();
        isRecordDirty = true;
        pageView.drawCurPage(false);
        if (listener != null) {
            listener.onChapterChange(currentChapterIndex);
            // Page count is reported only when the text was available.
            if (curPageList != null) listener.onPageCountChange(curPageList.size());
            listener.onAsyncOpenChapter();
        }
    }

    public void chapterError() {
        // drawPage shows the error message for state 3 instead of the loading text.
        loadState = 3;
        pageView.drawCurPage(false);
    }

    public void skipToChapter(int pos) {
        if (chapterList == null || pos < 0 || pos >= chapterList.size()) return;
        currentChapterIndex = pos;
        // The chapter opens at its first page, or at a placeholder if its text is missing.
        pendingPagePos = 0;
        prepareCurChapter();
        onChapterOpened(curPage);
        pageView.drawCurPage(false);
    }

    public boolean skipPreChapter() {
        if (!onScrollBackward()) return false;
        pageView.drawCurPage(false);
        return true;
    }

    public boolean skipNextChapter() {
        if (!onScrollForward()) return false;
        pageView.drawCurPage(false);
        return true;
    }

    public void skipToPage(int pos) {
        if (curPageList == null || pos < 0 || pos >= curPageList.size()) return;
        curPage = curPageList.get(pos);
        pendingPagePos = pos;
        isRecordDirty = true;
        pageView.drawCurPage(false);
        if (listener != null) listener.onPageChange(pos);
    }

    public boolean skipToPrePage() {
        // Delegates to PageView's animated turn, which calls back into hasPrevPage.
        return pageView.autoPrevPage();
    }

    public boolean skipToNextPage() {
        return pageView.autoNextPage();
    }

    // ------------------------------------------------------------------ turning (from PageView)

    public boolean hasPrevPage() {
        // Saving comes first so that any turn, including one that crosses chapters, can be undone
        // by cancelPage.
        if (curPage == null) return false;
        saveCancelState();
        // Inside the chapter only when the pages are real; from a placeholder any turn goes to the
        // neighbouring chapter.
        if (loadState == 2 && curPageList != null && curPage.position > 0) {
            curPage = curPageList.get(curPage.position - 1);
        } else if (!onScrollBackward()) {
            // At the first chapter nothing has moved, apart from the saved cancel state.
            return false;
        }
        return afterTurn();
    }

    public boolean hasNextPage() {
        if (curPage == null) return false;
        saveCancelState();
        // Mirrors hasPrevPage: the next page within the chapter, otherwise the first page of the
        // next chapter.
        if (loadState == 2 && curPageList != null && curPage.position < curPageList.size() - 1) {
            curPage = curPageList.get(curPage.position + 1);
        } else if (!onScrollForward()) {
            return false;
        }
        return afterTurn();
    }

    private boolean afterTurn() {
        isRecordDirty = true;
        // A placeholder page's position 0 would overwrite the target page, so it is only recorded
        // for real pages.
        if (loadState == 2) pendingPagePos = curPage.position;
        pageView.drawNextPage();
        if (listener != null) listener.onPageChange(curPage.position);
        return true;
    }

    private void saveCancelState() {
        cancelPendingPos = pendingPagePos;
        cancelList = curPageList;
        cancelPage = curPage;
        cancelInfo = curInfo;
        cancelChapter = currentChapterIndex;
        cancelState = loadState;
    }

    public void cancelPage() {
        // Before the first turn there is nothing to restore.
        if (cancelPage == null) return;
        boolean chapterChanged = cancelChapter != currentChapterIndex;
        curPageList = cancelList;
        curPage = cancelPage;
        curInfo = cancelInfo;
        currentChapterIndex = cancelChapter;
        loadState = cancelState;
        pendingPagePos = cancelPendingPos;
        // Only a chapter change is reported; the caller redraws.
        if (chapterChanged && listener != null) listener.onChapterChange(currentChapterIndex);
    }

    // ------------------------------------------------------------------ pagination

    /** Builds curPageList for currentChapterIndex; false (loadState 1, placeholder page) without text. */
    private boolean parseCurChapter() {
        // The caller guarantees a non-empty catalog and an index inside it.
        ChapterListBean chapter = chapterList.get(currentChapterIndex);
        ChapterInfoBean info = BookRepository.getInstance().getChapterInfo(chapter.getChapter_id());
        String text = null;
        try (BufferedReader reader = getChapterReader(chapter)) {
            if (reader != null) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) sb.append(line).append('\n');
                text = sb.toString();
            }
        } catch (Exception e) {
            // A read failure is treated like text that is not there yet.
            text = null;
        }
        // A stored row without a text file means a locked chapter, whose preview comes from the
        // row's content.
        boolean locked = text == null && info != null;
        curInfo = withDetails(info, chapter);
        // No text and no row: the chapter still has to be fetched, so a line-less placeholder
        // stands in.
        if (text == null && !locked) {
            loadState = 1;
            curPageList = null;
            curPage = newPage(chapter.getChapter_name(), new ArrayList<>(), 0, 0);
            return false;
        }
        if (locked && !repaginating) {
            // Not on a mere re-layout: the panel may buy at once when the balance covers the price.
            parsing = true;
            subscribeView.setChapterBean(curInfo);
            parsing = false;
        }
        // Must come before paginate, which limits a locked page to the space above subscribeTop.
        if (locked) renderSubscribe();
        curPageList = paginate(chapter.getChapter_name(), locked ? info.getContent() : text, locked);
        // The first chapter gains a cover page in front, so its text pages start at position 1.
        if (currentChapterIndex == 0) {
            ChapterPageBean cover = newPage(chapter.getChapter_name(), new ArrayList<>(), 0, 0);
            cover.isFirstChapter = true;
            curPageList.add(0, cover);
        }
        for (int i = 0; i < curPageList.size(); i++) {
            ChapterPageBean page = curPageList.get(i);
            page.position = i;
            page.isFirstPage = i == 0;
            // A locked page is never marked last, so the recommend panel is not drawn over the
            // subscribe panel.
            page.isLastPage = i == curPageList.size() - 1 && !locked;
            page.isSubscribe = locked;
            page.setChapterBean(curInfo);
        }
        loadState = 2;
        // A re-layout of the same chapter skips panel data and the event below.
        if (repaginating) return true;
        parsing = true;
        recommendView.setData(curInfo.getText_recommends());
        parsing = false;
        // The event is sent only once pages are ready; setShowReadBottomAD sends it for a chapter
        // that is already loaded.
        if (showBottomAd) RxBus.getInstance().post(new RxEvent(11));
        return true;
    }

    /** The stored row with its JSON parts rebuilt, or a bare bean from the catalog entry. */
    private ChapterInfoBean withDetails(ChapterInfoBean info, ChapterListBean chapter) {
        // A catalog entry with no stored row becomes a bare bean carrying the id, name and book
        // id.
        if (info == null) {
            info = new ChapterInfoBean();
            info.setChapter_id(chapter.getChapter_id());
            info.setChapter_name(chapter.getChapter_name());
            info.setBook_id(followBookBean.getBook_id());
        }
        if (info.getBook_name() == null) info.setBook_name(followBookBean.getBook_name());
        Gson gson = new Gson();
        // After this call pay info is never null; a missing or null-parsing JSON string gives an
        // empty bean. The parsed value is stored on the bean, so the JSON is read only once.
        if (info.getPay_info() == null) {
            ChapterInfoBean.PayInfoBean payInfo = info.getPayInfoString() == null ? null
                    : gson.fromJson(info.getPayInfoString(), ChapterInfoBean.PayInfoBean.class);
            info.setPay_info(payInfo != null ? payInfo : new ChapterInfoBean.PayInfoBean());
        }
        if (info.getText_recommends() == null && info.getRecommendString() != null) {
            info.setText_recommends(gson.fromJson(info.getRecommendString(),
                    new TypeToken<List<ChapterInfoBean.TextRecommendsBean>>() { }.getType()));
        }
        return info;
    }

    private ChapterPageBean newPage(String title, List<String> lines, int titleLines, int position) {
        ChapterPageBean page = new ChapterPageBean();
        page.title = title;
        page.lines = lines;
        page.titleLines = titleLines;
        page.position = position;
        // Uses curInfo as it stands at the call, so parseCurChapter sets curInfo before
        // paginating.
        page.setChapterBean(curInfo);
        return page;
    }

    /**
     * Lays title and paragraphs out with ReadPageView's vertical rules; a line closing a paragraph
     * ends with "\n". A locked chapter keeps only the lines above the subscribe panel, on one page.
     */
    private List<ChapterPageBean> paginate(String title, String text, boolean locked) {
        int width = viewWidth - 2 * marginWidth;
        // A line fits while its baseline lies within the text area between the top and bottom
        // margins.
        float limit = viewHeight - 2 * marginHeight;
        // subscribeTop is in page coordinates; subtracting the margin converts it to layout
        // coordinates, and the font's bottom keeps descenders off the panel.
        if (locked) limit = Math.min(limit, subscribeTop - marginHeight - textPaint.getFontMetrics().bottom);
        List<String> items = new ArrayList<>();
        // The title's line count marks which leading items are title lines; an empty title adds
        // none.
        int titleCount = breakLines(title == null ? "" : title, titlePaint, width, items);
        for (String para : (text == null ? "" : text).replace("\r", "").split("\n")) {
            // Trims ordinary and ideographic spaces, drops empty paragraphs and indents each
            // remaining one by two ideographic spaces.
            para = para.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (!para.isEmpty()) breakLines("\u3000\u3000" + para, textPaint, width, items);
        }
        // Font top is negative, so the first baseline sits one ascent below the top margin, as it
        // does in drawPage.
        float top = -textPaint.getFontMetrics().top;
        List<ChapterPageBean> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float y = top;
        for (int i = 0; i < items.size(); i++) {
            boolean isTitle = i < titleCount;
            if (i == 0 && isTitle) y += titlePara;
            // Checked before adding the line. A page always takes at least one line, even one that
            // overflows, so no page is empty.
            if (y > limit && !lines.isEmpty()) {
                // A locked chapter keeps only its first page.
                if (locked) break;
                pages.add(newPage(title, lines, titleLines, pages.size()));
                lines = new ArrayList<>();
                titleLines = 0;
                // A title line that spills onto a new page gets the title gap again.
                y = top + (isTitle ? titlePara : 0);
            }
            String line = items.get(i);
            lines.add(line);
            if (isTitle) titleLines++;
            y += lineStep(i, titleCount, line);
        }
        // Adds the last, possibly empty, page, so the result always holds at least one page and
        // the callers' index 0 is safe.
        pages.add(newPage(title, lines, titleLines, pages.size()));
        return pages;
    }

    /** From line i's baseline to the next one's; the first titleLines lines are the title. */
    private float lineStep(int i, int titleLines, String line) {
        if (i < titleLines) {
            // The last title line is followed by titlePara, the gap before the body; the other
            // title lines advance by the title size plus titleInterval.
            return i == titleLines - 1 ? titlePara + textPaint.getTextSize() : titleInterval + titlePaint.getTextSize();
        }
        return (line.endsWith("\n") ? textPara : textInterval) + textPaint.getTextSize();
    }

    /** Breaks one paragraph into lines of the given width; returns how many were added. */
    private static int breakLines(String para, TextPaint paint, int width, List<String> out) {
        int count = 0;
        while (!para.isEmpty()) {
            // Counts how many characters, measured forward, fit in the given width.
            int n = paint.breakText(para, true, width, null);
            // Where the platform measures no glyph widths, count one em per character.
            if (n <= 0 || paint.measureText("\u4e2d") < 2) n = Math.max(1, (int) (width / paint.getTextSize()));
            // A positive count always consumes at least one character, so the loop ends.
            n = Math.min(n, para.length());
            String line = para.substring(0, n);
            para = para.substring(n);
            // The trailing "\n" marks a paragraph's last line for lineStep; drawPage strips it
            // before drawing.
            out.add(para.isEmpty() ? line + "\n" : line);
            count++;
        }
        return count;
    }

    private void repaginate() {
        // Before a chapter opens, or before the view has a size, there is nothing to lay out.
        if (!chapterOpen || viewWidth == 0) {
            refresh();
            return;
        }
        // Keep the reader near the same place: the same share of the chapter.
        int oldCount = curPageList == null ? 1 : curPageList.size();
        int oldPos = curPage == null ? 0 : curPage.position;
        repaginating = true;
        if (prepareCurChapter()) {
            // Integer share of the old count: page 10 of 20 becomes page 20 when there are 40
            // pages.
            curPage = curPageList.get(Math.min(oldPos * curPageList.size() / oldCount, curPageList.size() - 1));
            pendingPagePos = curPage.position;
            if (listener != null) listener.onPageCountChange(curPageList.size());
        }
        // Reset before refresh so the next parse updates the panels again.
        repaginating = false;
        refresh();
    }

    // ------------------------------------------------------------------ drawing

    public void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        // Rendered again lazily at the new size.
        subscribeBitmap = recommendBitmap = null;
        // Laid out at once so the cover image has a size to load into.
        coverBitmap = render(coverView, coverBitmap, viewHeight, true);
        pageView.setPageMode(pageMode);
        // A size change for an open chapter only re-lays it out; otherwise this may be the point
        // where opening becomes possible.
        if (chapterOpen) {
            repaginate();
        } else {
            openChapter();
        }
    }

    /** Paints the current page (or the loading / error text) with the status line into bitmap. */
    public void drawPage(Bitmap bitmap, boolean isUpdate) {
        // Draws nothing into a missing or recycled bitmap, which closeBook leaves behind.
        if (bitmap == null || bitmap.isRecycled()) return;
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        drawStatus(canvas);
        // Loading and error states show a centred message under the status line.
        if (loadState != 2 || curPage == null) {
            String msg = context.getString(loadState == 3 ? R.string.reader_page_error : R.string.reader_page_loading);
            canvas.drawText(msg, (viewWidth - textPaint.measureText(msg)) / 2, viewHeight / 2f, textPaint);
        } else if (pageMode == PageMode.SCROLL) {
            // The scroll list draws the pages between the status lines, over this background.
            canTouchRecommend = false;
        } else if (curPage.isFirstChapter) {
            canvas.drawBitmap(getBookCoverBitmap(), 0, 0, null);
        } else {
            if (curPage.isSubscribe) canvas.drawBitmap(getSubscribeBitmap(), 0, 0, null);
            // Same first baseline and line steps as paginate, so every page line fits the area it
            // was laid out for.
            float y = marginHeight - textPaint.getFontMetrics().top;
            float lastBase = y;
            for (int i = 0; i < curPage.lines.size(); i++) {
                String line = curPage.lines.get(i);
                boolean isTitle = i < curPage.titleLines;
                if (isTitle && i == 0) y += titlePara;
                canvas.drawText(line.replace("\n", ""), marginWidth, y, isTitle ? titlePaint : textPaint);
                lastBase = y;
                y += lineStep(i, curPage.titleLines, line);
            }
            // The recommend panel needs the room below the last line.
            canTouchRecommend = curPage.isLastPage && hasRecommends()
                    && lastBase + textPaint.getFontMetrics().bottom < getRecommendTop();
            if (canTouchRecommend) canvas.drawBitmap(getRecommendBitmap(), 0, 0, null);
        }
        pageView.invalidate();
    }

    private void drawStatus(Canvas canvas) {
        float tipSize = tipPaint.getTextSize();
        String name = curInfo != null ? curInfo.getChapter_name() : followBookBean.getBook_name();
        // Centred in the top margin: with a 90px margin and 36px text the baseline is at 63px.
        if (name != null) canvas.drawText(name, marginWidth, (marginHeight + tipSize) / 2, tipPaint);
        float base = viewHeight - (marginHeight - tipSize) / 2;
        // Battery: an outline, its cap and a fill by level, then the time.
        int bw = ScreenUtils.dpToPx(20);
        float bh = tipSize * 0.8f;
        float top = base - bh;
        batteryPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(marginWidth, top, marginWidth + bw, base, batteryPaint);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(marginWidth + bw, top + bh / 3, marginWidth + bw + 3, base - bh / 3, batteryPaint);
        // The fill spans the inner width times the level: a 60px outline at 50% fills 28px.
        canvas.drawRect(marginWidth + 2, top + 2, marginWidth + 2 + (bw - 4) * batteryLevel / 100f, base - 2, batteryPaint);
        canvas.drawText(time, marginWidth + bw + ScreenUtils.dpToPx(8), base, tipPaint);
        if (loadState == 2 && curPage != null && curPageList != null) {
            // Counts the cover page, so chapter 0 shows one page more than its text pages.
            String progress = (curPage.position + 1) + "/" + curPageList.size();
            canvas.drawText(progress, viewWidth - marginWidth - tipPaint.measureText(progress), base, tipPaint);
        }
    }

    /**
     * Lays a panel out off screen into a (reused) transparent page-sized bitmap: filling the page,
     * or at its own height ending at bottom. Returns the bitmap; the panel's top is panelTop.
     */
    private Bitmap render(View view, Bitmap bitmap, int bottom, boolean fill) {
        // Clamped to 1 because Bitmap.createBitmap rejects a zero size, which occurs before
        // setViewSize.
        int w = Math.max(viewWidth, 1);
        int h = Math.max(viewHeight, 1);
        // The bitmap is reused only while its size matches the view; otherwise a new one replaces
        // it.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // Cleared to transparent so the page background shows around the panel.
        bitmap.eraseColor(0);
        bottom = Math.max(bottom, 1);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottom, fill ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        view.layout(0, 0, w, view.getMeasuredHeight());
        // With bottom 1800 and a measured height of 400 the panel starts at 1400; for a
        // full-height view it is 0.
        panelTop = bottom - view.getMeasuredHeight();
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(0, panelTop);
        view.draw(canvas);
        return bitmap;
    }

    /** Ends above the scroll item's bottom, as ReadPageView draws it at the item's top. */
    private void renderSubscribe() {
        subscribeBitmap = render(subscribeView, subscribeBitmap, viewHeight - 2 * marginHeight, false);
        subscribeTop = panelTop;
    }

    /** Ends above the status line; ReadPageView draws it shifted up by marginHeight. */
    private void renderRecommend() {
        recommendBitmap = render(recommendView, recommendBitmap, viewHeight - marginHeight, false);
        recommendTop = panelTop;
    }

    private int getRecommendTop() {
        // Renders the panel first if needed, so recommendTop is valid.
        getRecommendBitmap();
        return recommendTop;
    }

    /** Redraws the page on show and the scroll list, unless a turn is running. */
    private void refresh() {
        // Nothing is redrawn after closeBook or during a parse.
        if (closed || parsing) return;
        // A running turn animation keeps its frame; only the scroll list is notified.
        if (!pageView.isRunning()) pageView.drawCurPage(false);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private boolean hasRecommends() {
        return curInfo != null && curInfo.getText_recommends() != null && !curInfo.getText_recommends().isEmpty();
    }

    public Bitmap getBookCoverBitmap() {
        // Lazily rendered before setViewSize has run, so it may be only 1 pixel in size.
        if (coverBitmap == null) coverBitmap = render(coverView, null, viewHeight, true);
        return coverBitmap;
    }

    public Bitmap getSubscribeBitmap() {
        // Also sets subscribeTop, which paginate and touch forwarding rely on.
        if (subscribeBitmap == null) renderSubscribe();
        return subscribeBitmap;
    }

    public Bitmap getRecommendBitmap() {
        if (recommendBitmap == null) renderRecommend();
        return recommendBitmap;
    }

    public boolean setSubscribeViewTouchEvent(MotionEvent event) {
        // Taps reach the subscribe panel only while a locked page is shown.
        return curPage != null && curPage.isSubscribe && forward(subscribeView, subscribeTop, event);
    }

    public boolean setRecommendViewTouchEvent(MotionEvent event) {
        return hasRecommends() && forward(recommendView, recommendTop, event);
    }

    /** Hands a tap to an off-screen panel in the panel's own coordinates. */
    private static boolean forward(View panel, int top, MotionEvent event) {
        // A copy is shifted and recycled; the caller's event is left unchanged.
        MotionEvent local = MotionEvent.obtain(event);
        local.offsetLocation(0, -top);
        boolean handled = panel.onTouchEvent(local);
        local.recycle();
        return handled;
    }

    public boolean isCanTouchRecomend() {
        return canTouchRecommend;
    }

    public void updateBattery(int level) {
        batteryLevel = level;
        // Redraws only when no turn is animating.
        if (!pageView.isRunning()) pageView.drawCurPage(true);
    }

    public void updateTime() {
        time = clock();
        if (!pageView.isRunning()) pageView.drawCurPage(true);
    }

    private static String clock() {
        // Hours and minutes in 24-hour form, for the status line.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    // ------------------------------------------------------------------ settings

    private void initTextSize() {
        int textSize = ScreenUtils.spToPx(settings.getTextSize());
        int interval = settings.getIntervalSize();
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(textSize + ScreenUtils.spToPx(4));
        // Integer maths: a 48px text size with setting 12 gives a 24px interval, a 48px paragraph
        // gap and a 48px title gap.
        textInterval = textSize * interval / 24;
        textPara = textInterval + textSize / 2;
        titleInterval = textInterval;
        titlePara = textSize;
    }

    private void applyColors() {
        // Night mode overrides the chosen style; the chosen style is kept for when night mode
        // ends.
        PageStyle style = nightMode ? PageStyle.NIGHT : pageStyle;
        int textColor = ContextCompat.getColor(context, style.getFontColor());
        bgColor = ContextCompat.getColor(context, style.getBgColor());
        textPaint.setColor(textColor);
        titlePaint.setColor(textColor);
        tipPaint.setColor(textColor);
        batteryPaint.setColor(textColor);
        // PageView gets the same background, so areas it paints outside page bitmaps match.
        pageView.setBgColor(bgColor);
    }

    public void setTextSize(int textSize) {
        settings.setTextSize(textSize);
        initTextSize();
        // Changes line metrics, so the chapter is laid out again at the same relative position.
        repaginate();
    }

    public void setIntervalSize(int intervalSize) {
        settings.setIntervalSize(intervalSize);
        initTextSize();
        repaginate();
    }

    public void setPageMode(PageMode mode) {
        settings.setPageMode(mode);
        pageMode = mode;
        pageView.setPageMode(mode);
        // Page count and positions do not depend on the mode, so only a redraw is needed.
        pageView.drawCurPage(false);
        RxBus.getInstance().post(new RxEvent(8));
    }

    public void setPageStyle(PageStyle style) {
        settings.setPageStyle(style);
        pageStyle = style;
        applyColors();
        refresh();
    }

    public void setNightMode(boolean night) {
        settings.setNightMode(night);
        nightMode = night;
        applyColors();
        refresh();
    }

    // ------------------------------------------------------------------ record and state

    /** Saves chapter and page; the follow-book row (NetPageLoader) only for a collected book. */
    public void saveRecord() {
        // The dirty flag is read before it is cleared, so it can be set again at the end for a
        // collected book.
        boolean moved = isRecordDirty;
        isRecordDirty = false;
        if (!chapterOpen || chapterList == null || chapterList.isEmpty()) return;
        ChapterListBean chapter = chapterList.get(currentChapterIndex);
        // While the chapter is still loading, the target page is stored instead of the
        // placeholder's position.
        int pagePos = loadState == 2 && curPage != null ? curPage.position : pendingPagePos;
        BookRepository.getInstance().saveBookRecord(new BookRecordBean(followBookBean.getBook_id(),
                followBookBean.getBook_name(), currentChapterIndex, chapter.getChapter_id(), pagePos));
        isRecordDirty = moved && collected;
    }

    public void closeBook() {
        // Makes openChapter, the panel callbacks and refresh do nothing from now on.
        closed = true;
        coverView.unSubscribe();
        subscribeView.unSubscribe();
        listener = null;
        adapter = null;
        curPageList = null;
        // The panel bitmaps are recycled and cleared, so later getters would render new ones.
        for (Bitmap b : new Bitmap[]{subscribeBitmap, recommendBitmap, coverBitmap}) {
            if (b != null) b.recycle();
        }
        subscribeBitmap = recommendBitmap = coverBitmap = null;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setShowReadBottomAD(boolean show) {
        showBottomAd = show;
        // Before the pages are ready, parseCurChapter sends the event once they are.
        if (show && loadState == 2) RxBus.getInstance().post(new RxEvent(11));
    }

    public void setAdapter(ReadBookAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public FollowBookBean getFollowBook() {
        return followBookBean;
    }

    public PageView getPageView() {
        return pageView;
    }

    public ChapterPageBean getCurPage() {
        return curPage;
    }

    public List<ChapterPageBean> getCurPageList() {
        return curPageList;
    }

    public int getPageStatus() {
        return loadState;
    }

    public int getChapterPos() {
        return currentChapterIndex;
    }

    public int getPagePos() {
        // Same rule as saveRecord: the shown page when loaded, otherwise the target page.
        return curPage != null && loadState == 2 ? curPage.position : pendingPagePos;
    }

    public int getMarginHeight() {
        return marginHeight;
    }

    public int getMarginWidth() {
        return marginWidth;
    }

    public int getTextInterval() {
        return textInterval;
    }

    public int getTitleInterval() {
        return titleInterval;
    }

    public int getTitlePara() {
        return titlePara;
    }

    public int getTextPara() {
        return textPara;
    }

    public Paint getTitlePaint() {
        return titlePaint;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * Callbacks the loader fires; every call in this class first checks the listener for null, and
     * closeBook clears it.
     */
    public interface OnPageChangeListener {
        void requestChapters(List<ChapterListBean> requestChapters);

        void onChapterChange(int pos);

        void onCategoryFinish(List<ChapterListBean> requestChapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);

        void onAsyncOpenChapter();
    }
}
