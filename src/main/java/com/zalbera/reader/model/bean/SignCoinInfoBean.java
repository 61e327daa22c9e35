/*
 * One entry of the merchantSignSetInfo list in SignResultBean: a bonus, a day number, the is_award
 * and isSigned flags and a product id. All of them are primitives that fall back to 0 or false
 * when absent.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignCoinInfoBean implements Serializable {

    private int bonus;
    private int day;
    @SerializedName("is_award")
    private boolean isAward;
    private boolean isSigned;
    @SerializedName("product_id")
    private int productId;

    public int getBonus() {
        return bonus;
    }

    public int getDay() {
        return day;
    }

    public int getProductId() {
        return productId;
    }

    public boolean isAward() {
        return isAward;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setAward(boolean award) {
        isAward = award;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }
}
