/*
 * Holds one book's id, name, cover and pen name, together with a mutable auto-subscribe flag; the
 * string fields are stored without any checks.
 */
package com.zalbera.reader.model.bean;

public class AutoSubscribeBookBean {
    private String book_id;
    private String book_name;
    private String cover;
    private String penname;

    /**
     * Starts true for every instance built through the constructor, and only setAutoSubscribe
     * changes it afterwards, so a fresh bean reports auto-subscribe as on.
     */
    private boolean isAutoSubscribe = true;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getCover() {
        return cover;
    }

    public String getPenname() {
        return penname;
    }

    public boolean isAutoSubscribe() {
        return isAutoSubscribe;
    }

    public void setAutoSubscribe(boolean autoSubscribe) {
        isAutoSubscribe = autoSubscribe;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPenname(String penname) {
        this.penname = penname;
    }
}
