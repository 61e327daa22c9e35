/*
 * Describes one purchasable product as read from JSON: amounts, coin counts, icon, name, two ids,
 * two prompt texts and a default flag. Every field except is_default is a String, so numeric
 * values such as amount or coin must be parsed before any arithmetic, and missing keys leave them
 * null.
 */
package com.zalbera.reader.model.bean;

public class ChargeProductBean
{

    /**
     * amount, award_coin and coin are kept as text exactly as the server sends them.
     */
    private String amount;
    private String award_coin;
    private String coin;
    private String icon;
    private String name;
    /**
     * product_id and target_id are independent strings; nothing here links or checks them.
     */
    private String product_id;
    private String target_id;
    private String prompt1;
    private String prompt2;
    /**
     * False when absent; the getter is isIs_default because the field name already starts with is.
     */
    private boolean is_default;


    public String getAmount()
    {
        return amount;
    }

    public String getAward_coin()
    {
        return award_coin;
    }

    public String getCoin()
    {
        return coin;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getName()
    {
        return name;
    }

    public String getProduct_id()
    {
        return product_id;
    }

    public String getPrompt1()
    {
        return prompt1;
    }

    public String getPrompt2()
    {
        return prompt2;
    }

    public String getTarget_id()
    {
        return target_id;
    }

    public boolean isIs_default()
    {
        return is_default;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public void setAward_coin(String award_coin)
    {
        this.award_coin = award_coin;
    }

    public void setCoin(String coin)
    {
        this.coin = coin;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setIs_default(boolean is_default)
    {
        this.is_default = is_default;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }

    public void setPrompt1(String prompt1)
    {
        this.prompt1 = prompt1;
    }

    public void setPrompt2(String prompt2)
    {
        this.prompt2 = prompt2;
    }

    public void setTarget_id(String target_id)
    {
        this.target_id = target_id;
    }
}
