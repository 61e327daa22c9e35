/*
 * Records one purchase history entry: amount, award amount, book and chapter ids and names, and
 * when it was bought. @SerializedName maps the snake_case JSON keys to camelCase fields, while
 * amount is matched by its own name. The class is Serializable, so instances can also go through
 * Java serialization, for example in an Android Bundle.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any change to
 * the fields makes earlier serialized copies unreadable.
 */
public class CostHistoryRecordBean implements Serializable
{
    /**
     * amount, awardAmount and chapterId are boxed Integers, so they stay null when missing and
     * must be checked before unboxing.
     */
    private Integer amount;
    @SerializedName("award_amount")
    private Integer awardAmount;
    /**
     * A primitive, so a missing book_id reads as 0.
     */
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("book_name")
    private String bookName;
    /**
     * The purchase time stays as the raw string; nothing here parses it.
     */
    @SerializedName("buy_at")
    private String buyAt;
    @SerializedName("chapter_id")
    private Integer chapterId;
    @SerializedName("chapter_name")
    private String chapterName;


    public Integer getAmount()
    {
        return amount;
    }

    public Integer getAwardAmount()
    {
        return awardAmount;
    }

    public int getBookId()
    {
        return bookId;
    }

    public String getBookName()
    {
        return bookName;
    }

    public String getBuyAt()
    {
        return buyAt;
    }

    public Integer getChapterId()
    {
        return chapterId;
    }

    public String getChapterName()
    {
        return chapterName;
    }

    public void setAmount(Integer amount)
    {
        this.amount = amount;
    }

    public void setAwardAmount(Integer awardAmount)
    {
        this.awardAmount = awardAmount;
    }

    public void setBookId(int bookId)
    {
        this.bookId = bookId;
    }

    public void setBookName(String bookName)
    {
        this.bookName = bookName;
    }

    public void setBuyAt(String buyAt)
    {
        this.buyAt = buyAt;
    }

    public void setChapterId(Integer chapterId)
    {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName)
    {
        this.chapterName = chapterName;
    }
}
