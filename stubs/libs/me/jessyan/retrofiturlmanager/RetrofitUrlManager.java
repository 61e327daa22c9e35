// Stand-in for RetrofitUrlManager: a small working replacement of the members this app calls.
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Switches the host of every request at runtime. {@link #with} installs an interceptor that, once a
 * global domain is set, rewrites each request's scheme, host and port to that domain's; the path
 * and query stay as Retrofit built them.
 */
public class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl mGlobalDomain;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the host-rewriting interceptor to the builder and returns the same builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
    }

    /** Sets the domain all later requests go to; the URL must be a valid http(s) URL. */
    public void setGlobalDomain(String url) {
        HttpUrl domain = HttpUrl.parse(url);
        if (domain == null) {
            throw new IllegalArgumentException("Illegal url: " + url);
        }
        mGlobalDomain = domain;
    }

    private Request processRequest(Request request) {
        HttpUrl domain = mGlobalDomain;
        if (domain == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
