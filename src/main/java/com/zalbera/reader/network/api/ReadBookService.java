/*
 * Declares Retrofit calls used while reading: chapter content, uploading read time, checking and
 * setting auto-buy, listing recharge amounts, charging, and buying a chapter or a whole book.
 * Chapter content and the charge call return raw JsonObject, and the rest are wrapped in
 * HttpResult.
 */
package com.zalbera.reader.network.api;

import com.google.gson.JsonObject;
import com.zalbera.reader.model.bean.HttpResult;
import com.zalbera.reader.model.bean.ReadRechargeBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ReadBookService {

    /**
     * Every map entry becomes a query parameter on this GET, so the caller decides which keys are
     * sent.
     */
    @GET("book/saveUserReadTime")
    Single<HttpResult<Object>> uploadReadTime(@QueryMap Map<String, Object> map);

    /**
     * Uses the same charge/appByAndroid path as ChargeService.chargeAppByAndroid, but takes
     * free-form query parameters from the map.
     */
    @GET("charge/appByAndroid")
    Single<JsonObject> appByAndroid(@QueryMap Map<String, Object> map);

    @GET("read/book")
    Single<JsonObject> getChapterContent(@Query("book") String bookId,
                                         @Query("chapter") String chapterId,
                                         @Query("channel") String channel);

    @GET("read/autobuy")
    Single<HttpResult<Object>> setAutoSubscribe(@Query("book_id") String bookId,
                                                @Query("is_auto") int isAuto);

    /**
     * Uses the same path as ChargeService.getMerchantChargeAmounts, but parses the reply into
     * ReadRechargeBean instead of ChargeProductBean.
     */
    @GET("charge/getMerchantChargeAmounts")
    Single<HttpResult<List<ReadRechargeBean>>> getReadRechargeInfo();

    @GET("read/is_autobuy")
    Observable<HttpResult<Object>> isAutoSubscribe(@Query("book_id") String bookId);

    /**
     * chapter_id is a long here, while getChapterContent takes the chapter as a String.
     */
    @FormUrlEncoded
    @POST("read/buy_chapter")
    Single<HttpResult<Object>> subscribeChapter(@Field("book_id") String bookId, @Field("chapter_id") long chapterId);

    @FormUrlEncoded
    @POST("read/buy_book")
    Single<HttpResult<Object>> subscribeBook(@Field("book_id") String bookId);

}
