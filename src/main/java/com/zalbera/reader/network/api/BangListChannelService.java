package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.HttpResult;
import com.zalbera.reader.model.bean.RankListBean;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BangListChannelService {

    /**
     * The Java names differ from the query keys: type is sent as "channel" and rank as "page".
     */
    @GET("home/getRankList")
    Single<HttpResult<RankListBean>> getRankList(@Query("channel") String type, @Query("page") int rank);

}
