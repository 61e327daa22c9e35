/*
 * Wraps account calls on LoginService: sending an SMS code, quick login by token, login by phone
 * and code or by a named method with a params map, cancelling the account and logging out. Each
 * forwards its arguments unchanged and applies RxUtils.toSimpleSingle. sendSms unwraps with
 * HttpResultNoDataFunc; the other service calls use HttpResultFunc.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.SMSAuthBean;
import com.zalbera.reader.network.api.LoginService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

import java.util.Map;

public class LoginModel extends BaseModel {

    public LoginModel() {
    }


    public Single<SMSAuthBean> sendAuthSMS(String phone) {
        return null;
    }


    /**
     * The reply is unwrapped with HttpResultNoDataFunc, the only such call in this class.
     */
    public Single<Object> sendSms(String phone){
        return buildService(LoginService.class).sendSms(phone)
                .map(new HttpResultNoDataFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<Object> quickLogin(String  token){
        // token is forwarded unchanged.
        return buildService(LoginService.class).quickLogin(token)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    /**
     * Phone and code go in that order to the two-string login on LoginService.
     */
    public Single<Object> login(String phone , String smsCode){
        return buildService(LoginService.class).login(phone,smsCode)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    public Single<Object> login(String method , Map<String , String> params){
        // This overload names the endpoint and sends a params map instead of a phone and code.
        return buildService(LoginService.class).login(method,params)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    public Single<Object> cancelAccount(String smsCode){
        // The SMS code is passed by the caller, not read inside this model.
        return buildService(LoginService.class).cancelAccount(smsCode)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    public Single<Object> logout(){
        return buildService(LoginService.class).logout()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
