/*
 * Declares one Retrofit GET that fetches the user's info as a UserBean inside an Observable.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.HttpResult;
import com.zalbera.reader.model.bean.UserBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface UserService {

    @GET("user/get_user_info")
    Observable<HttpResult<UserBean>> getUserInfo();

}
