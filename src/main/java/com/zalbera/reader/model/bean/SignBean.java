/*
 * Maps a sign-in status reply through Gson: the day count, whether signing has already happened
 * today, and the today_got and will_get values as strings.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignBean implements Serializable {

    private int days;
    /**
     * This is a primitive boolean, so a missing if_signed_today key reads as false, the same as an
     * explicit false, and days likewise falls back to 0.
     */
    @SerializedName("if_signed_today")
    private boolean ifSignedToday;
    @SerializedName("today_got")
    private String todayGot;
    @SerializedName("will_get")
    private String willGet;

    public int getDays() {
        return days;
    }

    public String getTodayGot() {
        return todayGot;
    }

    public String getWillGet() {
        return willGet;
    }

    public boolean isIfSignedToday() {
        return ifSignedToday;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setIfSignedToday(boolean ifSignedToday) {
        this.ifSignedToday = ifSignedToday;
    }

    public void setTodayGot(String todayGot) {
        this.todayGot = todayGot;
    }

    public void setWillGet(String willGet) {
        this.willGet = willGet;
    }
}
