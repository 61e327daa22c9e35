/*
 * Declares Retrofit GETs for sign-in: checking whether the user has signed, signing, the sign
 * index, and the sign log over a days range. Signing is itself a GET and returns the same SignBean
 * as the check.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.HttpResult;
import com.zalbera.reader.model.bean.SignBean;
import com.zalbera.reader.model.bean.SignHistroyRecordBean;
import com.zalbera.reader.model.bean.SignResultBean;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SignService {

    @GET("sign/is_signed")
    Single<HttpResult<SignBean>> isSigned();

    @GET("sign/signlog")
    Single<HttpResult<List<SignHistroyRecordBean>>> signHistroy(@Query("days") String days);

    @GET("sign/sign")
    Single<HttpResult<SignBean>> sign();

    @GET("sign/index")
    Single<HttpResult<SignResultBean>> signIndex();

}
