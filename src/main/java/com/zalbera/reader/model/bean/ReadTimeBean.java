/*
 * Records one reading session: an id, the book's id and name, chapter and page numbers, words
 * read, seconds spent and a date string. It can be filled at once through the eight-argument
 * constructor, or built empty and then set field by field. toString prints every field and wraps
 * the string values in single quotes. The fields are package-private, so classes in this package
 * can also change them without the setters.
 */
package com.zalbera.reader.model.bean;

public class ReadTimeBean {
    String   id;
    String   bookId;
    String   bookName;
    /**
     * These ints default to 0 when the no-argument constructor is used, so a 0 cannot be told
     * apart from a value that was never set.
     */
    int      chapterNum;
    int      pageNum;
    int      readWords;
    int      seconds;
    String   date;

    public ReadTimeBean(String   id, String bookId, String bookName, int chapterNum, int pageNum, int readWords, int seconds, String date) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterNum = chapterNum;
        this.pageNum = pageNum;
        this.readWords = readWords;
        this.seconds = seconds;
        this.date = date;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getReadWords() {
        return readWords;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setReadWords(int readWords) {
        this.readWords = readWords;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public String toString() {
        return "ReadTimeBean{" +
                "id='" + id + '\'' +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", chapterNum=" + chapterNum +
                ", pageNum=" + pageNum +
                ", readWords=" + readWords +
                ", seconds=" + seconds +
                ", date='" + date + '\'' +
                '}';
    }

    /**
     * Leaves every String null and every int 0 until the setters fill them.
     */
    public ReadTimeBean() {

    }
}
