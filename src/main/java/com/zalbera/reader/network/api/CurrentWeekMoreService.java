/*
 * Declares one Retrofit GET to home/getMore that returns the BookBean list for the given position
 * query value.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CurrentWeekMoreService {

    @GET("home/getMore")
    Single<HttpResult<List<BookBean>>> getMore(@Query("position") String position);

}
