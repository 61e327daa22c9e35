/*
 * Declares Retrofit GETs for the member's subscribe, reward and charge logs, each limited by a
 * days query value sent as a string. Only the subscribe log is paged and typed into
 * CostHistoryRecordBean; the other two return raw JsonObject.
 */
package com.zalbera.reader.network.api;

import com.google.gson.JsonObject;
import com.zalbera.reader.model.bean.CostHistoryRecordBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HistroyRecordService {
    //消费记录
    @GET("member/buylog")
    Single<HttpResult<List<CostHistoryRecordBean>>> getSubscribeRecord(@Query("days") String days,
                                                                       @Query("page") String page);

    //打赏记录
    @GET("member/rewardlog")
    Single<JsonObject> getRewardRecord(@Query("days") String days);


    //充值记录
    @GET("member/chargelog")
    Single<JsonObject> getChargeRecord(@Query("days") String days);

}
