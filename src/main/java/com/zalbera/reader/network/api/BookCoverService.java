/*
 * Declares Retrofit calls for a single book: its per-user info, saving read progress, following it
 * and sending a reward. The two POSTs are form-encoded, so their @Field values go in the request
 * body, while the GETs send query parameters.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.BookCoverBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BookCoverService {

    /**
     * The channel is sent as the ti request header, not as a query parameter.
     */
    @GET("book/get_user_book_infos")
    Single<HttpResult<BookCoverBean>> getBookCoverInfo(
            @Header("ti") String channel,
            @Query("book") String bookId);

    @GET("book/save_read_progress")
    Single<HttpResult<Object>> saveReadProgress(@Query("book_id") String bookId, @Query("chapter_id") long chapterId);

    @FormUrlEncoded
    @POST("book/follow_book")
    Single<HttpResult<Object>> followBook(@Field("book") String book);


    @FormUrlEncoded
    @POST("reward/reward")
    Single<HttpResult<Object>> rewardBook(@Field("book") String book, @Field("reward") String rewardId, @Field("quantity") int quantity);

}
