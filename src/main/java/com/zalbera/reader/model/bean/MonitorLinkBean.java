/*
 * Holds a promotion link's parameters, mapping the lowercase JSON keys spreadid, bookid and
 * chapterid to camelCase fields through @SerializedName, while advertiser is matched by its own
 * name. spreadId is a primitive int, so it reads 0 when missing, while the ids are strings left
 * null. Serializable lets instances travel through Java serialization, for example in an Intent
 * extra.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MonitorLinkBean implements Serializable
{

    /**
     * Changing a field name is harmless, but the annotation value must match the lowercase JSON
     * key exactly.
     */
    @SerializedName("spreadid")
    private int spreadId;
    @SerializedName("bookid")
    private String bookId;
    @SerializedName("chapterid")
    private String chapterId;
    private String advertiser;

    public String getAdvertiser()
    {
        return advertiser;
    }

    public String getBookId()
    {
        return bookId;
    }

    public String getChapterId()
    {
        return chapterId;
    }

    public int getSpreadId()
    {
        return spreadId;
    }

    public void setAdvertiser(String advertiser)
    {
        this.advertiser = advertiser;
    }

    public void setBookId(String bookId)
    {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId)
    {
        this.chapterId = chapterId;
    }

    public void setSpreadId(int spreadId)
    {
        this.spreadId = spreadId;
    }
}
