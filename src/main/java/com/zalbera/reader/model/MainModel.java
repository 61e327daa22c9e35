/*
 * Gathers calls spread over VersionService, LoginService, MainService and ReadBookService: version
 * and dialog info, device-based spread data, token refresh and read-time upload. Most calls unwrap
 * with HttpResultFunc. refreshToken instead keeps the last emission and checks the header itself.
 * All calls apply RxUtils.toSimpleSingle.
 */
package com.zalbera.reader.model;

import com.google.gson.JsonObject;
import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.MonitorLinkBean;
import com.zalbera.reader.model.bean.VersionBean;
import com.zalbera.reader.network.api.LoginService;
import com.zalbera.reader.network.api.MainService;
import com.zalbera.reader.network.api.ReadBookService;
import com.zalbera.reader.network.api.VersionService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

public class MainModel extends BaseModel {

    public MainModel() {
    }


    public Single<VersionBean> getVersionInfo() {
        return buildService(VersionService.class).getVersionInfo()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<Object> upToutiaoActive() {
        return buildService(LoginService.class).upToutiaoActive()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<Object> getAppDialog() {
        return buildService(VersionService.class).getAppDialog()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    /**
     * The three device identifiers are forwarded unchanged in this order; none is checked for null
     * or empty here.
     */
    public Single<MonitorLinkBean> getSpread(String imei , String androidId , String oaid) {
        return buildService(MainService.class).getSpread(imei , androidId , oaid)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    /**
     * 刷新令牌，只取最后一次结果；result 为 0 或 -1 时原样返回，其余抛出异常
     */
    public Observable<JsonObject> refreshToken(String accessToken) {
        return buildService(LoginService.class).refreshToken(accessToken)
                .takeLast(1)
                .map(o -> {
                    int result = o.getAsJsonObject("header").get("result").getAsInt();
                    // Both accepted results emit the whole response with its header, not just the
                    // body, so the caller must read header.result itself to tell 0 from -1.
                    if (result == 0) {
                        return o;
                    }else if (result == -1){
                        return o;
                    }
                    else {
                        // Every other result, -2 included, only ends the stream with the header
                        // message; no RxBus event is posted.
                        throw new RuntimeException(o.getAsJsonObject("header").get("message").getAsString());
                    }
                })
                .compose(RxUtils::toSimpleSingle);
    }

    /**
     * 保存阅读时长
     */
    public Single<Object> uploadReadTime(Map<String, Object> map) {
        // The map is sent unchanged through ReadBookService, not MainService.
        return buildService(ReadBookService.class).uploadReadTime(map)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
