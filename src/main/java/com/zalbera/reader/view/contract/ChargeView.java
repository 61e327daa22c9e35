/*
 * Callbacks for a charge screen: product lists and member products each have a success callback
 * and a failure callback taking a Throwable, while charge results arrive as raw Gson JSON.
 */
package com.zalbera.reader.view.contract;

import com.google.gson.JsonObject;
import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.ChargeProductBean;
import com.zalbera.reader.model.bean.ChargeYearVipProductBean;
import com.zalbera.reader.model.bean.UserBean;

import java.util.List;

public interface ChargeView extends MvpView{
    void onProductSuccess(List<ChargeProductBean> productList);

    void onProductFailed(Throwable e);

    void onChargeSuccess(JsonObject jsonObject);

    void onMemberProductSuccess(ChargeYearVipProductBean productBean);

    void onMemberProductFailed(Throwable e);

    void onUserInfoSuccess(UserBean userBean);
}
