package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A book in a ranking list (both the "look" and the "new" lists of RankListBean). Unlike
 * RankListLookBean, is_completed is display text ("完本"/"连载") and category is present.
 */
public class RankListNewBean implements Serializable {

    @SerializedName("book_id")
    private String bookId;
    @SerializedName("book_name")
    private String bookName;
    private String cover;
    @SerializedName("is_completed")
    private String isCompleted;
    private String category;
    @SerializedName("penname")
    private String penName;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public String getCategory() {
        return category;
    }

    public String getPenName() {
        return penName;
    }
}
