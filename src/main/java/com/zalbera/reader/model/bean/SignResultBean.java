/*
 * Gson target for a sign-in result: the days count, the SignCoinInfoBean entries listed under
 * merchant_sign_set_info, and whether today is already signed.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignResultBean {

    private int days;
    @SerializedName("merchant_sign_set_info")
    private List<SignCoinInfoBean> merchantSignSetInfo;


    /**
     * The explicit false equals Java's default, so a missing key leaves it false. The list, by
     * contrast, stays null when merchant_sign_set_info is absent.
     */
    @SerializedName("if_signed_today")
    private boolean ifSignedToday = false;


    public int getDays() {
        return days;
    }

    public List<SignCoinInfoBean> getMerchantSignSetInfo() {
        return merchantSignSetInfo;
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

    public void setMerchantSignSetInfo(List<SignCoinInfoBean> merchantSignSetInfo) {
        this.merchantSignSetInfo = merchantSignSetInfo;
    }
}
