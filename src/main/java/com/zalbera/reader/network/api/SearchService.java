/*
 * Declares two Retrofit GETs, a keyword search and the search recommendations, both parsed into a
 * BookBean list inside HttpResult.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchService {

    @GET("book/search")
    Single<HttpResult<List<BookBean>>> search(@Query("keyword") String keyword);

    @GET("book/getSearchRecommends")
    Single<HttpResult<List<BookBean>>> getSearchRecommends();

}
