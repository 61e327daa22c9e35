/*
 * Declares Retrofit calls for recharging and membership: listing charge products and the member
 * product, and starting a charge or membership purchase for a product id and pay type. The
 * purchase calls return a raw Gson JsonObject rather than HttpResult, so their fields are read by
 * hand.
 */
package com.zalbera.reader.network.api;

import com.google.gson.JsonObject;
import com.zalbera.reader.model.bean.ChargeProductBean;
import com.zalbera.reader.model.bean.ChargeYearVipProductBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChargeService {

    /**
     * Deprecated. It charges a bare amount instead of a product id.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("charge/app")
    Single<JsonObject> charge(@Field("amount") int amount, @Field("pay_type") String payType);

    @GET("charge/appByAndroid")
    Single<JsonObject> chargeAppByAndroid(@Query("product_id") String id, @Query("pay_type") String payType);

    /**
     * Deprecated. getMerchantChargeAmounts below returns the same bean list without taking a pay
     * type.
     */
    @Deprecated
    @GET("charge/getAllChargeAmount")
    Single<HttpResult<List<ChargeProductBean>>> getAllChargeAmount(@Query("pay_type") String payType);

    @GET("charge/getMerchantChargeAmounts")
    Single<HttpResult<List<ChargeProductBean>>> getMerchantChargeAmounts();

    @GET("charge/getMemberProduct")
    Single<HttpResult<ChargeYearVipProductBean>> getMemberProduct();

    @GET("charge/buyAppMember")
    Single<JsonObject> buyAppMember(@Query("product_id") String id, @Query("pay_type") String payType);

}
