/*
 * Describes one book for list display, with string fields filled by Gson and an item type read by
 * a multi-type adapter. Implementing MultiItemEntity lets a BaseRecyclerViewAdapterHelper
 * multi-item adapter pick a layout from getItemType. Every book starts as COMMON, and setItemType
 * switches it to FIRST or another code.
 */
package com.zalbera.reader.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class BookBean implements MultiItemEntity {
    /**
     * FIRST is 1 and COMMON is 2, and an adapter maps each code to its own layout.
     */
    public static int FIRST = 1;
    public static int COMMON = 2;

    /**
     * Stays COMMON unless setItemType is called or the parsed JSON carries an itemType key, which
     * Gson would match by field name.
     */
    private int itemType = COMMON;
    @Override
    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    private String action;
    private String book_id;
    private String book_name;
    private String category;
    private String cover;
    private String end_at;
    private String intro;
    /**
     * The annotation binds the JSON key is_completed to this camel-case field. The other fields
     * rely on Gson's default of using the field name as the key, so renaming one of them changes
     * the key it reads.
     */
    @SerializedName("is_completed")
    private String isCompleted;
    private String penname;
    private String score;
    private String sign;
    private String start_at;
    private String ti;
    /**
     * Numbers such as words and score stay strings here, unlike the int words in
     * BookCoverBean.BookInfoBean, so they need parsing before any arithmetic.
     */
    private String words;


    public String getAction() {
        return action;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getCategory() {
        return category;
    }

    public String getCover() {
        return cover;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getIntro() {
        return intro;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public String getPenname() {
        return penname;
    }

    public String getScore() {
        return score;
    }

    public String getSign() {
        return sign;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getTi() {
        return ti;
    }

    public String getWords() {
        return words;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setPenname(String penname) {
        this.penname = penname;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
