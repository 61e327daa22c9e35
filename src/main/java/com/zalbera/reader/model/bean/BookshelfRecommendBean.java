/*
 * Holds one parsed recommendation response made of two lists, which Gson fills from the JSON keys
 * book_recommends and text_recommends through the @SerializedName mappings. BookRecommendsBean
 * also implements the XBanner library's BaseBannerInfo, so a list of them can be handed straight
 * to a banner: the slide title comes from the book name and the image from the cover string.
 * TextRecommendsBean carries more descriptive fields and exposes them both as public fields and
 * through accessors. No value is checked anywhere; keys absent from the JSON leave fields null, or
 * 0 for a primitive.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.List;

public class BookshelfRecommendBean
{

    /**
     * Read from "book_recommends"; if the key is missing the getter returns null rather than an
     * empty list, so callers must check before iterating.
     */
    @SerializedName("book_recommends")
    private List<BookRecommendsBean> bookRecommends;
    @SerializedName("text_recommends")
    private List<TextRecommendsBean> textRecommends;

    /**
     * Returns the stored list reference itself, so a caller that changes the list changes this
     * bean's state too.
     */
    public List<BookRecommendsBean> getBookRecommends()
    {
        return bookRecommends;
    }

    public List<TextRecommendsBean> getTextRecommends()
    {
        return textRecommends;
    }


    public void setBookRecommends(List<BookRecommendsBean> bookRecommends)
    {
        this.bookRecommends = bookRecommends;
    }

    public void setTextRecommends(List<TextRecommendsBean> textRecommends)
    {
        this.textRecommends = textRecommends;
    }


    @Override
    public String toString()
    {
        // Relies on List.toString, which in turn calls the toString of each BookRecommendsBean or
        // TextRecommendsBean element.
        return "BookshelfRecommendBean{bookRecommends=" + bookRecommends + ", textRecommends=" + textRecommends + "}";
    }


    public static class BookRecommendsBean implements BaseBannerInfo
    {

        /**
         * A primitive int, so a missing or null book_id leaves 0; the text recommendation below
         * uses a boxed Integer instead and stays null in that case.
         */
        @SerializedName("book_id")
        private int bookId;
        @SerializedName("book_name")
        private String bookName;
        /**
         * penname, intro, cover and action carry no annotation, so Gson matches them by their
         * exact field names.
         */
        private String penname;
        private String intro;
        private String cover;
        private String action;

        public String getAction()
        {
            return action;
        }

        public int getBookId()
        {
            return bookId;
        }

        public String getBookName()
        {
            return bookName;
        }

        public String getCover()
        {
            return cover;
        }

        public String getIntro()
        {
            return intro;
        }

        public String getPenname()
        {
            return penname;
        }

        @Override
        public String getXBannerTitle()
        {
            return bookName;
        }

        @Override
        public Object getXBannerUrl()
        {
            return cover;
        }

        public void setAction(String action)
        {
            this.action = action;
        }

        public void setBookId(int bookId)
        {
            this.bookId = bookId;
        }

        public void setBookName(String bookName)
        {
            this.bookName = bookName;
        }

        public void setCover(String cover)
        {
            this.cover = cover;
        }

        public void setIntro(String intro)
        {
            this.intro = intro;
        }

        public void setPenname(String penname)
        {
            this.penname = penname;
        }

        @Override
        public String toString()
        {
            // String fields are wrapped in single quotes, so a null prints as 'null'.
            return "BookRecommendsBean{bookId=" + bookId + ", bookName='" + bookName + "', penname='" + penname
                    + "', intro='" + intro + "', cover='" + cover + "', action='" + action + "'}";
        }
    }

    /**
     * A different type from ChapterInfoBean.TextRecommendsBean despite the same simple name;
     * imports must pick the right one.
     */
    public static class TextRecommendsBean
    {

        /**
         * book_id : 11575
         * category : 现代情感
         * action : book info
         * is_completed : 1
         * sign : 热门
         * score : 9.9
         */

        @SerializedName("book_id")
        public Integer bookId;
        @SerializedName("book_name")
        public String bookName;
        @SerializedName("penname")
        public String penname;
        @SerializedName("category")
        public String category;
        @SerializedName("intro")
        public String intro;
        @SerializedName("cover")
        public String cover;
        @SerializedName("action")
        public String action;
        /**
         * is_completed and score are held as strings, so a numeric value such as the sample's 9.9
         * score must be parsed before any comparison or arithmetic.
         */
        @SerializedName("is_completed")
        public String isCompleted;
        @SerializedName("sign")
        public String sign;
        @SerializedName("score")
        public String score;

        public String getAction()
        {
            return action;
        }


        /**
         * Returns the boxed id, which is null when the JSON had no book_id; unboxing it to int
         * without a check throws NullPointerException.
         */
        public Integer getBookId()
        {
            return bookId;
        }


        public String getBookName()
        {
            return bookName;
        }


        public String getCategory()
        {
            return category;
        }


        public String getCover()
        {
            return cover;
        }


        public String getIntro()
        {
            return intro;
        }


        public String getIsCompleted()
        {
            return isCompleted;
        }


        public String getPenname()
        {
            return penname;
        }


        public String getScore()
        {
            return score;
        }


        public String getSign()
        {
            return sign;
        }


        public void setAction(String action)
        {
            this.action = action;
        }


        public void setBookId(Integer bookId)
        {
            this.bookId = bookId;
        }


        public void setBookName(String bookName)
        {
            this.bookName = bookName;
        }


        public void setCategory(String category)
        {
            this.category = category;
        }


        public void setCover(String cover)
        {
            this.cover = cover;
        }


        public void setIntro(String intro)
        {
            this.intro = intro;
        }


        public void setIsCompleted(String isCompleted)
        {
            this.isCompleted = isCompleted;
        }


        public void setPenname(String penname)
        {
            this.penname = penname;
        }


        public void setScore(String score)
        {
            this.score = score;
        }


        public void setSign(String sign)
        {
            this.sign = sign;
        }


        @Override
        public String toString()
        {
            return "TextRecommendsBean{bookId=" + bookId + ", bookName='" + bookName + "', penname='" + penname
                    + "', category='" + category + "', intro='" + intro + "', cover='" + cover + "', action='" + action
                    + "', isCompleted='" + isCompleted + "', sign='" + sign + "', score='" + score + "'}";
        }

    }
}
