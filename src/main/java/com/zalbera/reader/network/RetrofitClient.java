/*
 * Lazily builds one shared Retrofit instance on top of one shared OkHttpClient. getRetrofitClient
 * creates the client on first use and adds RxJava2 call adapters and Gson conversion. It then
 * registers BASE_URL as RetrofitUrlManager's global domain, so requests are sent to that host
 * unless it is changed at runtime.
 */
package com.zalbera.reader.network;

import com.zalbera.reader.network.support.CacheInterceptor;
import com.zalbera.reader.network.support.Logger;
import com.zalbera.reader.network.support.LoggingInterceptor;
import com.zalbera.reader.network.support.RequestInterceptor;
import com.zalbera.reader.utils.FileUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static volatile Retrofit retrofit;

    private static OkHttpClient okHttpClient;

    /**
     * Uses the reader.api.url system property when it is set, otherwise the fallback. Retrofit
     * requires a base URL with a path to end in "/".
     */
    private static final String BASE_URL = System.getProperty("reader.api.url", "https://api.reader.example/api/");
    public static final String SERVER_HOST = BASE_URL;

    private static OkHttpClient getOkHttpClient() {
        // Has no lock of its own, but it is only called from inside getRetrofitClient's
        // synchronized block, so the client is built once.
        if (okHttpClient == null) {
            LoggingInterceptor logging = new LoggingInterceptor(new Logger());
            logging.setLevel(LoggingInterceptor.Level.BODY);

            RequestInterceptor requestInterceptor = new RequestInterceptor();
            //缓存
            CacheInterceptor cacheInterceptor = new CacheInterceptor();
            // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
            int cacheSize = 10 * 1024 * 1024; //10M
            File httpCacheDirectory = new File(FileUtils.getCachePath(), "HttpCache");
            Cache cache = new Cache(httpCacheDirectory, cacheSize);

            // RetrofitUrlManager.with wraps the builder so the host can be swapped at runtime.
            // Application interceptors run in the order they are added, so logging sees the
            // request after the request and cache interceptors. cacheInterceptor is also added as
            // a network interceptor, so it runs again on calls that actually reach the network.
            okHttpClient = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)    //设置连接超时为20秒
                    .readTimeout(20000, TimeUnit.MILLISECONDS)       //设置读取超时为20秒
                    .writeTimeout(20000, TimeUnit.MILLISECONDS)
                    .cache(cache)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(requestInterceptor)
                    .addInterceptor(cacheInterceptor)
                    .addNetworkInterceptor(cacheInterceptor)
                    .addInterceptor(logging)
                    .build();
        }
        return okHttpClient;
    }

    public static Retrofit getRetrofitClient() {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                // The second null check, made under the lock, stops two threads that both passed
                // the first check from building twice. Because retrofit is volatile, other threads
                // see the fully built object.
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(getOkHttpClient())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    //默认切换host为BASE_URL
                    RetrofitUrlManager.getInstance().setGlobalDomain(BASE_URL);
                }
            }
        }

        return retrofit;
    }

}
