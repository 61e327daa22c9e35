/*
 * Adds the app's identity and session headers to every outgoing OkHttp request. The values are
 * read again on each call, so a new token, channel or spread id applies from the next request
 * onward.
 */
package com.zalbera.reader.network.support;

import android.os.Build;

import com.zalbera.reader.KuJiangApp;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.utils.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求拦截器
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The app version is used twice: once in the version header and once inside User-Agent.
        String version = DeviceUtils.getVersionName(KuJiangApp.getInstance());
        String channelId = DeviceUtils.getChannelId(KuJiangApp.getInstance());
        String token = LoginManager.sharedInstance().accessToken();

        // Concatenating with "" turns the spread id into its text form, whatever type
        // ConfigureManager returns.
        String spreadId = "" + ConfigureManager.getInstance().getSpreadId();
        // OkHttp's header() replaces any value of the same name already on the request. A caller
        // cannot override these headers by setting them beforehand. With version 1.2.0, model
        // Pixel and release 10, the User-Agent becomes ReaderClient/1.2.0(Android;Pixel;10).
        Request requestWithHeaders = originalRequest.newBuilder()
                .header("Authorization", "Bearer " + token)
                .header("platform", "android")
                .header("device-uuid", DeviceUtils.getAndroidID(KuJiangApp.getInstance()))
                .header("version", version)
                .header("channel", channelId)
                .header("spreadId", spreadId)
                .header("adu", "116")
                .header("User-Agent", "ReaderClient/" + version + "(Android;"+ Build.MODEL+";" + Build.VERSION.RELEASE + ")")
                .build();

        // The rest of the chain only ever sees the rebuilt request.
        return chain.proceed(requestWithHeaders);
    }
}
