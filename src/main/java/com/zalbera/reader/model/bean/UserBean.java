/*
 * Holds a user's id, name, avatar, phone and the my_amount and my_award_amount values, all as
 * strings. The fields use snake-case names and carry no @SerializedName, so a mapping done by
 * field name uses them as keys directly. Because the amounts are strings, callers must parse them
 * before any arithmetic, and any field absent from the source stays null.
 */
package com.zalbera.reader.model.bean;

public class UserBean {

    private String my_amount;
    private String my_award_amount;
    private String phone;
    private String user_avatar;
    private String user_id;
    private String user_name;

    public String getMy_amount() {
        return my_amount;
    }

    public String getMy_award_amount() {
        return my_award_amount;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setMy_amount(String my_amount) {
        this.my_amount = my_amount;
    }

    public void setMy_award_amount(String my_award_amount) {
        this.my_award_amount = my_award_amount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
