/*
 * One entry of a book's chapter list: the chapter id and name, a VIP flag held as an int, and the
 * owning book's id as a String. FollowBookBean loads lists of these by passing its own book_id to
 * ChapterListBeanDao.
 */
package com.zalbera.reader.model.bean;

public class ChapterListBean
{

    private long chapter_id;
    private String chapter_name;
    /**
     * An int rather than a boolean; no values are checked here.
     */
    private int is_vip;
    private String bookId;

    /**
     * Fields are stored as given, with no checks.
     */
    public ChapterListBean(long chapter_id, String chapter_name, int is_vip,String bookId)
    {
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.is_vip = is_vip;
        this.bookId=bookId;
    }

    public String getBookId()
    {
        return bookId;
    }

    public long getChapter_id()
    {
        return chapter_id;
    }

    public String getChapter_name()
    {
        return chapter_name;
    }

    public int getIs_vip()
    {
        return is_vip;
    }

    public void setBookId(String bookId)
    {
        this.bookId = bookId;
    }

    public void setChapter_id(long chapter_id)
    {
        this.chapter_id = chapter_id;
    }

    public void setChapter_name(String chapter_name)
    {
        this.chapter_name = chapter_name;
    }

    public void setIs_vip(int is_vip)
    {
        this.is_vip = is_vip;
    }

    /**
     * Leaves chapter_id and is_vip at 0 and the strings null.
     */
    public ChapterListBean()
    {

    }
}
