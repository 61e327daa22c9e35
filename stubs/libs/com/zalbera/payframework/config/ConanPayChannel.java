// Stand-in for the payment engine: no payment is ever made; every request reports failure (unpaid).
package com.zalbera.payframework.config;

/** The pay channels, named by the same strings the app passes as its pay type. */
public enum ConanPayChannel {
    channelAliPay("alipay"),
    channelWxPay("wechat");

    private final String mChannel;

    ConanPayChannel(String channel) {
        mChannel = channel;
    }

    public String getChannel() {
        return mChannel;
    }
}
