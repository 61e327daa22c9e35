/*
 * Declares Retrofit GETs for three ad slots, each returning a loosely typed key-value map inside
 * HttpResult. The splash ad comes as an Observable and the other two as Single.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;

public interface AdService {

    @GET("app/get_splash_ad")
    Observable<HttpResult<Map<String, Object>>> getSplashAd();

    @GET("app/get_zhui_ad")
    Single<HttpResult<Map<String, Object>>> getBannerAd();

    @GET("app/get_read_bottom_ad")
    Single<HttpResult<Map<String, Object>>> getReadBottomAd();

}
