/*
 * Describes one recharge option as parsed by Gson: amount, coin, award coin, icon, name, product
 * and target ids, two prompt strings and whether it is the default choice. Every field is public
 * and also has a getter and setter, so other code may reach a value either way. Amounts and coins
 * are held as strings, so any arithmetic on them needs parsing first.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

public class ReadRechargeBean {
    @SerializedName("amount")
    public String amount;
    @SerializedName("award_coin")
    public String awardCoin;
    @SerializedName("coin")
    public String coin;
    @SerializedName("icon")
    public String icon;
    /**
     * This is a boxed Boolean that is null when is_default is missing, so unboxing getDefault()
     * straight into a boolean would throw NullPointerException.
     */
    @SerializedName("is_default")
    public Boolean isDefault;
    @SerializedName("name")
    public String name;
    @SerializedName("product_id")
    public String productId;
    @SerializedName("prompt1")
    public String prompt1;
    @SerializedName("prompt2")
    public String prompt2;
    @SerializedName("target_id")
    public String targetId;

    public String getAmount() {
        return amount;
    }

    public String getAwardCoin() {
        return awardCoin;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * The getter and setter drop the "is" prefix, so the bean property is named "default" rather
     * than "isDefault".
     */
    public Boolean getDefault() {
        return isDefault;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrompt1() {
        return prompt1;
    }

    public String getPrompt2() {
        return prompt2;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAwardCoin(String awardCoin) {
        this.awardCoin = awardCoin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPrompt1(String prompt1) {
        this.prompt1 = prompt1;
    }

    public void setPrompt2(String prompt2) {
        this.prompt2 = prompt2;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
