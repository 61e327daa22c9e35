/*
 * Declares a single Retrofit GET to home/getRankList. Channel and page are sent as query
 * parameters, and the body is parsed into RankListBean inside HttpResult.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.HttpResult;
import com.zalbera.reader.model.bean.RankListBean;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BangListChannelService {

    /**
     * One page of a channel's rank lists.
     */
    @GET("home/getRankList")
    Single<HttpResult<RankListBean>> getRankList(@Query("channel") String channel, @Query("page") int page);

}
