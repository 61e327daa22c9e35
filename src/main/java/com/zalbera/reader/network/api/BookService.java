/*
 * Declares Retrofit GETs for a filtered, paged library list, the library categories, free books,
 * the hot rank and the full category names. Every call takes channel as a query parameter and
 * returns a Single of HttpResult.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.BookLibraryCategoryBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookService {

    /**
     * The filters are sent as strings exactly as given. Retrofit leaves out a query parameter
     * whose value is null, so a null filter is not sent at all.
     */
    @GET("book/library")
    Single<HttpResult<List<BookBean>>> getLibraryBooks(@Query("channel") String channel,
                                                       @Query("category") String category,
                                                       @Query("fullflag") String fullFlag,
                                                       @Query("words") String words,
                                                       @Query("page") int page);

    @GET("book/categories")
    Single<HttpResult<List<BookLibraryCategoryBean>>> getLibraryCategories(@Query("channel") String channel);

    @GET("book/free")
    Single<HttpResult<List<BookBean>>> getFreeBooks(@Query("channel") String channel);

    @GET("home/hotrank")
    Single<HttpResult<List<BookBean>>> getHotRankBooks(@Query("channel") String channel);

    @GET("book/getAllCategory")
    Single<HttpResult<List<String>>> getAllCategory(@Query("channel") String channel);

}
