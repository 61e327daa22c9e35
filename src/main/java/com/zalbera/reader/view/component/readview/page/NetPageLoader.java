/*
 * Loads chapters for a followed book from a per-chapter file store and, as the reader opens or
 * turns pages, asks the listener to fetch the chapters around the current one that are not yet
 * cached. The base PageLoader's hooks call in here: opening, scrolling and reloading decide by
 * loadState whether to request the current chapter and its neighbour or, after scrolling, the next
 * or previous pair. The load helpers check that the listener is non-null before requestChapters
 * uses it. refreshChapterList takes the book's chapter list and opens a chapter only if none is
 * open, and saveRecord also persists the book's last-read time.
 */
package com.zalbera.reader.view.component.readview.page;

import com.zalbera.reader.model.bean.ChapterListBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.BookManager;
import com.zalbera.reader.utils.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class NetPageLoader extends PageLoader {

    public NetPageLoader(PageView pageView, FollowBookBean followBookBean) {
        super(pageView, followBookBean);
    }

    /**
     * Clears stored info for the chapter at currentChapterIndex, but only when the index is within
     * the list and that chapter's id is positive.
     */
    private void cleanCurrentChapterIfNeed() {
        long nowChapterId = 0;
        if (chapterList != null && currentChapterIndex < chapterList.size()) {
            nowChapterId = chapterList.get(currentChapterIndex).getChapter_id();
        }
        if (nowChapterId > 0) {
            BookRepository.getInstance().cleanChapterInfo(followBookBean.getBook_id(), nowChapterId);
        }
    }

    /**
     * Requests the current chapter plus the one after it. Example: index 4 of 10 requests 4..5,
     * index 9 only 9, and an index past the end requests nothing because requestChapters clamps
     * end below start.
     */
    private void loadCurrentChapter() {
        if (listener != null) {
            int current = currentChapterIndex;
            int last = current;
            if (current < chapterList.size()) {
                last = current + 1;
                if (last >= chapterList.size()) {
                    last = chapterList.size() - 1;
                }
            }
            requestChapters(current, last);
        }
    }

    /**
     * Requests the two chapters after the current one, or nothing when already at the last
     * chapter. With 10 chapters at index 8, last is 10, and requestChapters clamps it to 9.
     */
    private void loadNextChapter() {
        if (listener != null) {
            int first = currentChapterIndex + 1;
            int last = first + 1;
            if (first >= chapterList.size()) {
                return;
            }

            if (last > chapterList.size()) {
                last = chapterList.size() - 1;
            }
            requestChapters(first, last);

        }
    }

    /**
     * Requests the previous and current chapters; at index 0 start is clamped so only chapter 0 is
     * requested.
     */
    private void loadPrevChapter() {
        if (listener != null) {
            int current = currentChapterIndex - 1;
            int last = currentChapterIndex;
            if (current < 0) {
                current = 0;
            }
            requestChapters(current, last);

        }
    }

    /**
     * Clamps the range to the list, keeps only chapters not yet cached and sends them to the
     * listener in one batch, skipping the call when every chapter is cached.
     */
    private void requestChapters(int start, int end) {
        if (start < 0) {
            start = 0;
        }
        if (end >= chapterList.size()) {
            end = chapterList.size() - 1;
        }
        List<ChapterListBean> requestList = new ArrayList<>();
        for (int current = start; current <= end; current++) {
            ChapterListBean chapter = chapterList.get(current);
            if (!isChapterCached(chapter)) {
                requestList.add(chapter);
            }
        }
        if (!requestList.isEmpty()) {
            listener.requestChapters(requestList);
        }
    }

    @Override
    protected BufferedReader getChapterReader(ChapterListBean chapter) throws Exception {
        File file = BookManager.getInstance()
                .getBookFile(followBookBean.getBook_id(), chapter.getChapter_id() + "");
        if (!file.exists()) return null;

        return new BufferedReader(new FileReader(file));
    }

    @Override
    protected boolean isChapterCached(ChapterListBean chapter) {
        return BookManager.getInstance()
                .isChapterCached(followBookBean.getBook_id(), chapter.getChapter_id());
    }

    @Override
    boolean prepareCurChapter() {
        boolean parsed = super.prepareCurChapter();

        if (loadState == 1) {
            loadCurrentChapter();
        }
        return parsed;
    }

    @Override
    boolean onScrollForward() {
        boolean scrolledOver = super.onScrollForward();
        if (loadState == 2) {
            loadNextChapter();
        } else if (loadState == 1) {
            loadCurrentChapter();
        }
        return scrolledOver;
    }

    @Override
    public void refreshChapterList(long chapterId) {
        if (followBookBean.getChapterListBeans() == null) return;

        this.chapterList = followBookBean.getChapterListBeans();

        chapterListReady = true;
        if (listener != null) {
            listener.onCategoryFinish(this.chapterList);
        }
        if (!isChapterOpen()) {
            cleanCurrentChapterIfNeed();
            if (chapterId > 0) {
                openChapter(chapterId);
            } else {
                openChapter();
            }
        }
    }

    @Override
    public void reloadCurrentChapter() {
        // loadState is set to 1 first so later prepare and scroll calls also take the
        // request-current branch.
        loadState = 1;
        loadCurrentChapter();
    }

    @Override
    boolean onScrollBackward() {
        boolean scrolledOver = super.onScrollBackward();
        if (loadState == 2) {
            loadPrevChapter();
        } else if (loadState == 1) {
            loadCurrentChapter();
        }
        return scrolledOver;
    }

    @Override
    public void saveRecord() {
        super.saveRecord();
        // Stamps and saves the book only when the base class marked the record dirty, clearing its
        // update flag at the same time.
        if (isRecordDirty) {
            followBookBean.setIsUpdate(false);
            followBookBean.setLastRead(DateUtils.longToString(
                    System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            BookRepository.getInstance().saveFollowBook(followBookBean);
        }
    }
    
}
