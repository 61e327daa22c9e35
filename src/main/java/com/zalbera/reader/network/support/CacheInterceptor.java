package com.zalbera.reader.network.support;

import com.zalbera.reader.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline reading from OkHttp's disk cache. Online, responses are stored but always revalidated
 * (max-age=0), so the app never shows stale data while it has a network; offline, requests are
 * answered from the cache only, even stale (up to MAX_STALE). Installed as both an application
 * and a network interceptor; running twice on one call changes nothing.
 */
public class CacheInterceptor implements Interceptor {

    /** Four weeks, in seconds. */
    private static final int MAX_STALE = 60 * 60 * 24 * 28;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean online = NetworkUtils.isConnected();
        if (!online) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        String cacheControl = online ? "public, max-age=0"
                : "public, only-if-cached, max-stale=" + MAX_STALE;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
