/*
 * Holds a book's name, its chapter list and a separate chapter count.
 */
package com.zalbera.reader.model.bean;

import java.util.List;

public class BookCategroyBean {
    private String book_name;
    /**
     * Stored on its own as a long; nothing keeps it equal to chapters.size(), and it reads 0 until
     * set.
     */
    private long chapters_count;
    private List<ChapterListBean> chapters;

    public String getBook_name() {
        return book_name;
    }

    public List<ChapterListBean> getChapters() {
        return chapters;
    }

    public long getChapters_count() {
        return chapters_count;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setChapters(List<ChapterListBean> chapters) {
        this.chapters = chapters;
    }

    public void setChapters_count(long chapters_count) {
        this.chapters_count = chapters_count;
    }
}
