/*
 * Holds one chapter's data: its id and name, the ids of the previous and next chapters, its text
 * content, the owning book's id and name, pay details and text recommendations. The nine-argument
 * constructor sets every field except text_recommends and pay_info, which stay null until their
 * setters run; the no-argument constructor leaves everything at defaults so a deserialiser can
 * fill the fields. ChapterPageBean keeps a reference to one of these for each page it describes.
 */
package com.zalbera.reader.model.bean;

import java.util.List;

public class ChapterInfoBean
{
    private long chapter_id;
    private String chapter_name;
    /**
     * Neighbour links are plain ids; nothing here marks the first or last chapter, so that depends
     * on the values the data source supplies.
     */
    private long prev_chapter_id;
    private long next_chapter_id;
    private String content;
    /**
     * book_id is a String here while BookshelfRecommendBean uses a number, so moving ids between
     * them needs a conversion.
     */
    private String book_id;
    private String book_name;
    private String payInfoString;
    private String recommendString;
    private List<TextRecommendsBean> text_recommends;
    private PayInfoBean pay_info;

    /**
     * Values are stored as given, with no null or range checks.
     */
    public ChapterInfoBean(long chapter_id, String chapter_name, long prev_chapter_id, long next_chapter_id, String content,
                           String book_id, String book_name,String payInfoString,String recommendString)
    {
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.prev_chapter_id = prev_chapter_id;
        this.next_chapter_id = next_chapter_id;
        this.content = content;
        this.book_id = book_id;
        this.book_name = book_name;
        this.payInfoString=payInfoString;
        this.recommendString=recommendString;
    }

    public String getBook_id()
    {
        return book_id;
    }

    public void setBook_id(String book_id)
    {
        this.book_id = book_id;
    }

    public String getBook_name()
    {
        return book_name;
    }

    public void setBook_name(String book_name)
    {
        this.book_name = book_name;
    }

    public long getChapter_id()
    {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id)
    {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name()
    {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name)
    {
        this.chapter_name = chapter_name;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public long getNext_chapter_id()
    {
        return next_chapter_id;
    }

    public void setNext_chapter_id(long next_chapter_id)
    {
        this.next_chapter_id = next_chapter_id;
    }

    public String getPayInfoString()
    {
        return payInfoString;
    }

    public void setPayInfoString(String payInfoString)
    {
        this.payInfoString = payInfoString;
    }

    public PayInfoBean getPay_info()
    {
        return pay_info;
    }

    public void setPay_info(PayInfoBean pay_info)
    {
        this.pay_info = pay_info;
    }

    public long getPrev_chapter_id()
    {
        return prev_chapter_id;
    }

    public void setPrev_chapter_id(long prev_chapter_id)
    {
        this.prev_chapter_id = prev_chapter_id;
    }

    public String getRecommendString()
    {
        return recommendString;
    }

    public void setRecommendString(String recommendString)
    {
        this.recommendString = recommendString;
    }

    public List<TextRecommendsBean> getText_recommends()
    {
        return text_recommends;
    }

    public void setText_recommends(List<TextRecommendsBean> text_recommends)
    {
        this.text_recommends = text_recommends;
    }

    /**
     * Payment details for a chapter; price, my_amount and my_award_amount are primitive ints, so
     * missing values read as 0, and is_auto reads as false.
     */
    public static class PayInfoBean
    {
        /**
         * pay_type : coin
         * price : 10
         * my_amount : 197
         * my_award_amount : 1360
         * is_auto : true
         */

        private String pay_type;
        private int price;
        private int my_amount;
        private int my_award_amount;
        /**
         * Because the field itself is named is_auto, its getter is isIs_auto.
         */
        private boolean is_auto;

        public String getPay_type()
        {
            return pay_type;
        }

        public void setPay_type(String pay_type)
        {
            this.pay_type = pay_type;
        }

        public int getPrice()
        {
            return price;
        }

        public void setPrice(int price)
        {
            this.price = price;
        }

        public int getMy_amount()
        {
            return my_amount;
        }

        public void setMy_amount(int my_amount)
        {
            this.my_amount = my_amount;
        }

        public int getMy_award_amount()
        {
            return my_award_amount;
        }

        public void setMy_award_amount(int my_award_amount)
        {
            this.my_award_amount = my_award_amount;
        }

        public boolean isIs_auto()
        {
            return is_auto;
        }

        public void setIs_auto(boolean is_auto)
        {
            this.is_auto = is_auto;
        }
    }

    /**
     * Carries only a title and an action, unlike BookshelfRecommendBean.TextRecommendsBean which
     * has the same simple name and many more fields.
     */
    public static class TextRecommendsBean
    {
        public String getAction()
        {
            return action;
        }

        public String getTitle()
        {
            return title;
        }

        public void setAction(String action)
        {
            this.action = action;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        private String title;
        private String action;

    }

    /**
     * All fields keep their defaults: 0 for the chapter ids and null for the rest.
     */
    public ChapterInfoBean()
    {

    }
}
