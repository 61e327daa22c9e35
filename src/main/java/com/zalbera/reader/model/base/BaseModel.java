/*
 * Base for the models: it hands out Retrofit service implementations and supplies two functions
 * that turn an HttpResult envelope into its body. Both check the header result first. A result of
 * -2 posts RxEvent(2) on RxBus and throws. Any other non-zero result throws with the server
 * message or a fixed fallback. A result of 0 yields the body.
 */
package com.zalbera.reader.model.base;

import com.zalbera.mvp.MvpModel;
import com.zalbera.reader.model.bean.HttpResult;
import com.zalbera.reader.network.RetrofitClient;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.StringUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class BaseModel implements MvpModel {
    /**
     * Each call asks the Retrofit instance from RetrofitClient.getRetrofitClient() for an
     * implementation of the given service interface.
     */
    public <T> T buildService(Class<T> clazz) {
        return RetrofitClient.getRetrofitClient().create(clazz);
    }

    public static class HttpResultNoDataFunc<T> implements Function<HttpResult<T>, T> {

        @Override
        public T apply(@NonNull HttpResult<T> tHttpResult) {

            // The -2 check must run before the generic non-zero check, or RxEvent(2) would never
            // be posted. Exceptions thrown here reach subscribers as onError of the RxJava stream.
            if (tHttpResult.getHeader().getResult() == -2) {
                RxBus.getInstance().post(new RxEvent(2));
                throw new RuntimeException("token过期");
            }

            if (tHttpResult.getHeader().getResult() != 0) {
                if (StringUtils.isEmpty(tHttpResult.getHeader().getMessage())) {
                    throw new RuntimeException("数据异常");
                } else {
                    throw new RuntimeException(tHttpResult.getHeader().getMessage());
                }
            }

            // An empty body still counts as success here
            if (tHttpResult.getBody() == null) {
                // A plain Object is substituted so the stream still emits a non-null value, since
                // RxJava 2's map rejects null results.
                return (T) new Object();
            }

            return tHttpResult.getBody();
        }
    }

    public static class HttpResultFunc<T> implements Function<HttpResult<T>, T> {

        @Override
        public T apply(HttpResult<T> tHttpResult) {

            if (tHttpResult.getHeader().getResult() == -2) {
                RxBus.getInstance().post(new RxEvent(2));
                throw new RuntimeException("token过期");
            }

            if (tHttpResult.getHeader().getResult() != 0) {
                if (StringUtils.isEmpty(tHttpResult.getHeader().getMessage())) {
                    throw new RuntimeException("数据异常");
                } else {
                    throw new RuntimeException(tHttpResult.getHeader().getMessage());
                }
            } else {
                // Unlike HttpResultNoDataFunc, a null body is returned as is, and RxJava 2's map
                // reports that as an error.
                return tHttpResult.getBody();
            }
        }
    }
}
