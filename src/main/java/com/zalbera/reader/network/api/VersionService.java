/*
 * Declares two Retrofit GETs: the app version info as a VersionBean, and the home dialog data as
 * an untyped Object.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.HttpResult;
import com.zalbera.reader.model.bean.VersionBean;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface VersionService {

    @GET("app/get_version")
    Single<HttpResult<VersionBean>> getVersionInfo();

    @GET("app/get_home_dialog")
    Single<HttpResult<Object>> getAppDialog();

}
