/*
 * Declares Retrofit calls for the bookshelf: listing followed books, removing one or several of
 * them, and fetching shelf recommendations.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.BookshelfRecommendBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BookshelfService {

    @GET("member/followlog")
    Single<HttpResult<List<FollowBookBean>>> getFollowBooks();

    /**
     * Posts the same book field to the same book/follow_book path as BookCoverService.followBook.
     */
    @FormUrlEncoded
    @POST("book/follow_book")
    Single<HttpResult<Object>> deleteBook(@Field("book") String book);

    /**
     * All the ids travel together as one string in the single books form field.
     */
    @FormUrlEncoded
    @POST("book/batch_cancel_follow_book")
    Single<HttpResult<Object>> batchDeleteBooks(@Field("books") String books);

    @GET("app/get_bookshelf_recommends")
    Single<HttpResult<BookshelfRecommendBean>> getRecommendBook();

}
