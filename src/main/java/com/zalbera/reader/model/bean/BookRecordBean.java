/*
 * Records a reading position in one book, as a chapter index and id plus a page index, filled
 * either through the full constructor or field by field.
 */
package com.zalbera.reader.model.bean;

public class BookRecordBean {
    private String bookId;

    private String bookName;

    private int chapterPos;

    private long chapterId;

    private int pagePos;

    /**
     * The argument order is bookId, bookName, chapterPos, chapterId, pagePos. An int passed for
     * chapterId widens to long silently, so both ("12", "Name", 3, 3050L, 0) and the swapped
     * ("12", "Name", 3050, 3, 0) compile.
     */
    public BookRecordBean(String bookId, String bookName, int chapterPos, long chapterId,int pagePos){
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterPos = chapterPos;
        this.chapterId = chapterId;
        this.pagePos = pagePos;
    }

    /**
     * Leaves both strings null and all three positions 0 until the setters fill them.
     */
    public BookRecordBean() {
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public long getChapterId() {
        return chapterId;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
