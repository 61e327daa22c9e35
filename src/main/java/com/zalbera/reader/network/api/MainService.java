/*
 * Declares one form-encoded Retrofit POST that sends the device's imei, Android id and oaid
 * identifiers to quickApp/getSpread and parses the reply into MonitorLinkBean.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.HttpResult;
import com.zalbera.reader.model.bean.MonitorLinkBean;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MainService {

    @FormUrlEncoded
    @POST("quickApp/getSpread")
    Single<HttpResult<MonitorLinkBean>> getSpread(@Field("imei") String imei,
                                                  @Field("androidid") String androidid,
                                                  @Field("oaid") String oaid);

}
