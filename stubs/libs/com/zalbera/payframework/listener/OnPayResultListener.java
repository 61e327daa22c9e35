// Stand-in for the payment engine: no payment is ever made; every request reports failure (unpaid).
package com.zalbera.payframework.listener;

public interface OnPayResultListener {
    void onSuccess(Object result);

    void onFailure(String errorMessage);
}
