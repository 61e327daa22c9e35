/*
 * Declares one Retrofit GET to member/readlog that returns the reading history as a
 * BookHistroyRecordBean list inside HttpResult.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.BookHistroyRecordBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

public interface ReadHistroyRecordService {

    @GET("member/readlog")
    Single<HttpResult<List<BookHistroyRecordBean>>> readHistroyBooks();

}
