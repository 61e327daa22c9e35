/*
 * Holds one reading-history entry: the book, its last chapter, the cover and a completion flag. It
 * is Serializable, so it can be passed in a Bundle or Intent extra.
 */
package com.zalbera.reader.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field makes previously serialized copies unreadable.
 */
public class BookHistroyRecordBean implements Serializable {
    private String book_name;
    private long chapter_id;
    private String chapter_name;
    /**
     * book_id is a long here, while BookBean and BookRecordBean keep it as a String, so moving ids
     * between them needs a conversion.
     */
    private long book_id;
    private String cover;
    private String is_completed;

    public long getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getCover() {
        return cover;
    }


    public String getIs_completed() {
        return is_completed;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }


    public void setIs_completed(String is_completed) {
        this.is_completed = is_completed;
    }
}
