/*
 * Carries one banner entry as five string fields with plain getters and setters. No field is
 * checked or converted, so a count such as user_count stays text and whoever reads it must parse
 * it.
 */
package com.zalbera.reader.model.bean;

public class BannerBean {

    private String action;
    private String img_title;
    private String img_url;
    private String ti;
    private String user_count;

    public String getAction() {
        return action;
    }

    public String getImg_title() {
        return img_title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTi() {
        return ti;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setImg_title(String img_title) {
        this.img_title = img_title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }
}
