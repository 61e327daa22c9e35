/*
 * Describes one laid-out page of a chapter: the lines of text on it, its title and how many lines
 * the title takes, first-page, last-page, first-chapter and subscription flags, its position, and
 * the ChapterInfoBean it came from. Only chapterBean goes through accessors; every other field is
 * public and set directly.
 */
package com.zalbera.reader.model.bean;

import java.util.List;

public class ChapterPageBean
{
    private ChapterInfoBean chapterBean;
    public List<String> lines;
    public String title;
    public int titleLines;
    public boolean isFirstPage;
    public boolean isLastPage;
    public boolean isSubscribe;
    public int position;
    public boolean isFirstChapter;
    public ChapterInfoBean getChapterBean()
    {
        return chapterBean;
    }

    public void setChapterBean(ChapterInfoBean chapterBean)
    {
        this.chapterBean = chapterBean;
    }

}
