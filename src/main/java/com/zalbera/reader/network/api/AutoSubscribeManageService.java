/*
 * Declares one Retrofit GET to member/autobuy that returns the auto-buy books as an
 * AutoSubscribeBookBean list inside HttpResult.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.AutoSubscribeBookBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

public interface AutoSubscribeManageService {

    @GET("member/autobuy")
    Single<HttpResult<List<AutoSubscribeBookBean>>> getAutoSubscribeBooks();

}
