/*
 * Maps a whole phone-binding response, header and body, for Gson through explicit SerializedName
 * keys. Every class is Serializable, so a parsed result can be placed in an Intent or Bundle
 * extra. Numeric and flag fields use boxed types, so a key missing from the JSON leaves null
 * rather than 0 or false.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindPhoneResultBean implements Serializable {

  @SerializedName("header")
  public HeaderDTO header;
  @SerializedName("body")
  public ConflictUserInfo body;

  /**
   * Mirrors the response header; nothing here checks result the way BaseModel's functions do, so a
   * non-zero result shows only to code that reads it.
   */
  public static class HeaderDTO implements Serializable {
    @SerializedName("method")
    public String method;
    @SerializedName("version")
    public Integer version;
    @SerializedName("result")
    public Integer result;
    @SerializedName("message")
    public String message;
  }

  /**
   * Body fields keep their JSON keys only through SerializedName, so renaming a Java field is
   * harmless, while changing an annotation value breaks parsing of that key.
   */
  public static class ConflictUserInfo implements Serializable {
    @SerializedName("v_user")
    public String vUser;
    @SerializedName("bean")
    public Integer bean;
    @SerializedName("amount")
    public Integer amount;
    @SerializedName("group")
    public Integer group;
    @SerializedName("pay_level")
    public Integer payLevel;
    /**
     * super is a Java keyword, hence the superX field name for that key.
     */
    @SerializedName("super")
    public Integer superX;
    @SerializedName("auth_code")
    public String authCode;
    @SerializedName("phone")
    public String phone;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("user")
    public String user;
    @SerializedName("penname")
    public String penname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("avatar_status")
    public String avatarStatus;
    @SerializedName("name_status")
    public String nameStatus;
    @SerializedName("status")
    public String status;
    @SerializedName("time")
    public String time;
    @SerializedName("im")
    public String im;
    @SerializedName("member_type")
    public Integer memberType;
    @SerializedName("member_end_date")
    public String memberEndDate;
    /**
     * Declared as Object, so Gson fills it with whatever structure the JSON holds, such as a map,
     * a list or a primitive.
     */
    @SerializedName("avatar_dress")
    public Object avatarDress;
    @SerializedName("is_member")
    public Integer isMember;
    @SerializedName("receiver_name")
    public String receiverName;
    @SerializedName("receiver_mobile")
    public String receiverMobile;
    @SerializedName("receiver_address")
    public String receiverAddress;
    @SerializedName("is_show_receive_member_reminder")
    public Boolean isShowReceiveMemberReminder;
    @SerializedName("guild_count")
    public Integer guildCount;
  }
}
