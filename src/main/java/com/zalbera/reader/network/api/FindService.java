/*
 * Declares Retrofit GETs under home/: a channel's home list, the is_show_connotation check, the
 * paged connotation book list and the unpaged comic list. Only the first two are wrapped in
 * HttpResult; the two lists come back as raw JsonObject.
 */
package com.zalbera.reader.network.api;

import com.google.gson.JsonObject;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FindService {

    @GET("home/getAppHomeList")
    Single<HttpResult<ChannelCollectionBean>> getAppHomeList(@Query("channel") String channel);

    @GET("home/is_show_connotation")
    Single<HttpResult<Object>> isShowConnotation();

    @GET("home/get_connotation_book_list")
    Single<JsonObject> getConnotationBookList(@Query("page")int page);

    @GET("home/get_connotation_comic_list")
    Single<JsonObject> getConnotationComicList();
}
