/*
 * Declares Retrofit calls for the account session: sending an SMS code, phone login, quick login
 * by token, token refresh, logout and account cancellation.
 */
package com.zalbera.reader.network.api;

import com.google.gson.JsonObject;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LoginService {

    @FormUrlEncoded
    @POST("login")
    Single<HttpResult<Object>> login(@Field("phone") String phone, @Field("code") String smsCode);

    @GET("quickApp/upToutiaoActive")
    Single<HttpResult<Object>> upToutiaoActive();

    @GET("member/cancellation")
    Single<HttpResult<Object>> cancelAccount(@Query("code") String smsCode);

    /**
     * A POST with no form fields, so it sends no body parameters.
     */
    @POST("logout")
    Single<HttpResult<Object>> logout();

    @FormUrlEncoded
    @POST("send_sms")
    Single<HttpResult<Object>> sendSms(@Field("phone") String phone);

    /**
     * Overloads login. The method value fills the path segment, and each map entry becomes a query
     * parameter, so this one declaration serves several GET endpoints.
     */
    @GET("{method}")
    Single<HttpResult<Object>> login(@Path("method") String method,@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("quick_login")
    Single<HttpResult<Object>> quickLogin(@Field("token") String token);


    /**
     * The only call here that returns an Observable of raw JsonObject instead of HttpResult.
     */
    @FormUrlEncoded
    @POST("refresh_token")
    Observable<JsonObject> refreshToken(@Field("access_token") String token);

}
