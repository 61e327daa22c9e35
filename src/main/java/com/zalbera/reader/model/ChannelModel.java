/*
 * Fetches channel and home listings from FindService. getAppHomeList and isShowConnotation unwrap
 * their replies with HttpResultFunc. The two connotation list calls read the raw JSON header
 * themselves and hand back the body element untouched. All calls end with RxUtils.toSimpleSingle.
 */
package com.zalbera.reader.model;

import com.google.gson.JsonElement;
import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.network.api.FindService;
import com.zalbera.reader.utils.RxUtils;
import com.zalbera.reader.utils.StringUtils;

import io.reactivex.Single;

public class ChannelModel extends BaseModel {

    public ChannelModel() {
    }


    public Single<ChannelCollectionBean> getAppHomeList(String channel) {
        return buildService(FindService.class).getAppHomeList(channel)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    /**
     * Reads header.result: 0 emits the body JsonElement as is, with no parsing into beans, so
     * callers get whatever shape the server sent. Any other value ends the Single with an error.
     */
    public Single<JsonElement> getConnotationBookList(int page) {
        return buildService(FindService.class).getConnotationBookList(page)
                .map(o -> {
                    if (o.getAsJsonObject("header").get("result").getAsInt() == 0) {
                        return o.get("body");
                    } else {
                        String message = o.getAsJsonObject("header").get("message").getAsString();
                        // An empty header message is replaced with a fixed fallback text, so the
                        // error is never raised with an empty message.
                        throw new RuntimeException(StringUtils.isEmpty(message) ? "数据异常" : message);
                    }
                })
                .compose(RxUtils::toSimpleSingle);
    }

    /**
     * Same header check and fallback message as getConnotationBookList, without a page.
     */
    public Single<JsonElement> getConnotationComicList() {
        return buildService(FindService.class).getConnotationComicList()
                .map(o -> {
                    if (o.getAsJsonObject("header").get("result").getAsInt() == 0) {
                        return o.get("body");
                    } else {
                        String message = o.getAsJsonObject("header").get("message").getAsString();
                        throw new RuntimeException(StringUtils.isEmpty(message) ? "数据异常" : message);
                    }
                })
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<Object> isShowConnotation() {
        return buildService(FindService.class).isShowConnotation()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
