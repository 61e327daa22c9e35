/*
 * Carries one book entry mapped from JSON by Gson: an action string, the book id, name, cover,
 * intro, completion value and pen name. Snake-case keys are bound to camel-case fields by
 * @SerializedName, while action, cover and intro match their keys directly. The numeric fields are
 * boxed Integer, so they stay null when absent instead of defaulting to 0.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankListLookBean implements Serializable {

    private String action;  // 动作
    @SerializedName("book_id")
    private Integer bookId; // 书id
    @SerializedName("book_name")
    private String bookName; // 书名
    private String cover;
    private String intro;   // 简介
    /**
     * This is an Integer rather than a boolean, so callers test its number; null means
     * is_completed was missing.
     */
    @SerializedName("is_completed")
    private Integer isCompleted;  // 是否完结
    @SerializedName("penname")
    private String penName;  // 作者

    public String getAction() {
        return action;
    }

    public Integer getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public Integer getIsCompleted() {
        return isCompleted;
    }

    public String getPenName() {
        return penName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsCompleted(Integer isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }
}
