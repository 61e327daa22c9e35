package com.zalbera.reader.model.bean;

/**
 * The yearly membership product (charge/getMemberProduct). Like ChargeProductBean, the amount is
 * a display String.
 */
public class ChargeYearVipProductBean {

    private String product_id;
    private String name;
    private String intro;
    private String amount;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getAmount() {
        return amount;
    }
}
