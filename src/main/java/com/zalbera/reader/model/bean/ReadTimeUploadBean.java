/*
 * Carries one upload record holding a date, book id, chapter number, chapter word count and
 * seconds. The field names are snake case and carry no @SerializedName, so any mapping done by
 * field name uses them as keys exactly as written.
 */
package com.zalbera.reader.model.bean;

/**
 * Description:阅读时长日志上报数据
 */
public class ReadTimeUploadBean {

    /**
     * Strings start empty and ints start at 0, so a record holds null only if a setter passes one
     * in.
     */
    String       date         = "";
    String       book_id      = "";
    int          chapter_num  = 0;
    int          chapter_words  = 0;
    int          seconds      = 0;

    public String getBook_id() {
        return book_id;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public int getChapter_words() {
        return chapter_words;
    }

    public String getDate() {
        return date;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public void setChapter_words(int chapter_words) {
        this.chapter_words = chapter_words;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
