/*
 * Holds one past sign-in as an int bonus and the sign_at string, which are read and written only
 * through plain getters and setters.
 */
package com.zalbera.reader.model.bean;

// 签到历史记录对象
public class SignHistroyRecordBean {

    private int bonus;
    private String sign_at;

    public int getBonus() {
        return bonus;
    }

    public String getSign_at() {
        return sign_at;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setSign_at(String sign_at) {
        this.sign_at = sign_at;
    }
}
