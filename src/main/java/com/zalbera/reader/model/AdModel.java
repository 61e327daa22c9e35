/*
 * Fetches ad data for three placements from AdService. Every method gets the service from
 * buildService in BaseModel, unwraps the reply with HttpResultFunc and then applies
 * RxUtils.toSimpleSingle. Each emits a map of string keys to untyped values, and no method takes
 * arguments.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.network.api.AdService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

public class AdModel extends BaseModel {

    public AdModel() {
    }


    public Single<Map<String, Object>> getBannerAd() {
        return buildService(AdService.class).getBannerAd()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<Map<String, Object>> getReadBottomAd() {
        return buildService(AdService.class).getReadBottomAd()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Observable<Map<String, Object>> getSplashAd() {
        return buildService(AdService.class).getSplashAd()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
