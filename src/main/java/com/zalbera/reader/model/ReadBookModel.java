/*
 * Serves reading-related calls on ReadBookService: chapter content, recharge info, auto-subscribe
 * status and setting, book and chapter subscription, and a purchase order call. Most unwrap
 * through HttpResultFunc. getChapterContent and appByAndroid read the JSON header themselves and
 * post RxEvent(2) on RxBus when result is -2 before failing. All end with RxUtils.toSimpleSingle.
 */
package com.zalbera.reader.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.ReadRechargeBean;
import com.zalbera.reader.network.api.ReadBookService;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.JsonSerializerHelper;
import com.zalbera.reader.utils.RxUtils;
import com.zalbera.reader.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class ReadBookModel extends BaseModel {

    public ReadBookModel() {
    }


    public Single<ChapterInfoBean> getChapterContent(String bookId, String chapterId, String channel) {
        // channel goes to the service unchanged, alongside bookId and chapterId.
        return buildService(ReadBookService.class).getChapterContent(bookId, chapterId, channel)
                .map(o -> {
                    int result = o.getAsJsonObject("header").get("result").getAsInt();
                    if (result == 0) {
                        JsonElement body = o.get("body");
                        // The whole body is turned back into text and parsed into ChapterInfoBean
                        // by JsonSerializerHelper, so every field the bean maps is filled from it.
                        ChapterInfoBean infoBean = JsonSerializerHelper.deserialize(body.toString(), ChapterInfoBean.class);
                        // RxJava 2 map does not accept null, so a body that is no chapter ends the
                        // Single with an error saying so.
                        if (infoBean == null) throw new RuntimeException("数据异常");
                        // pay_info and text_recommends are also kept as raw JSON text on the bean.
                        // A key that is absent or JSON null stores null, e.g.
                        // "pay_info":{"price":10} stores the string {"price":10}.
                        JsonElement payInfo = body.getAsJsonObject().get("pay_info");
                        JsonElement recommends = body.getAsJsonObject().get("text_recommends");
                        String payInfoText = payInfo == null || payInfo.isJsonNull() ? null : payInfo.toString();
                        String recommendsText = recommends == null || recommends.isJsonNull() ? null : recommends.toString();
                        infoBean.setPayInfoString(payInfoText);
                        infoBean.setRecommendString(recommendsText);
                        return infoBean;
                    } else {
                        // The -2 event goes out before the throw, so listeners react even though
                        // the subscriber only sees the header message as an error.
                        if (result == -2) {
                            RxBus.getInstance().post(new RxEvent(2));
                        }
                        throw new RuntimeException(o.getAsJsonObject("header").get("message").getAsString());
                    }
                })
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<List<ReadRechargeBean>> getReadRechargeInfo() {
        return buildService(ReadBookService.class).getReadRechargeInfo()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    /**
     * Typed as Observable while the other calls here return Single, so callers subscribe to it as
     * a stream.
     */
    public Observable<Object> isAutoSubscribe(String bookId) {
        return buildService(ReadBookService.class).isAutoSubscribe(bookId)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    /**
     * open is forwarded as given; no check here limits it to particular values.
     */
    public Single<Object> setAutoSubscribe(String bookId, int open) {
        return buildService(ReadBookService.class).setAutoSubscribe(bookId, open)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<Object> subscribeBook(String bookId) {
        return buildService(ReadBookService.class).subscribeBook(bookId)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<Object> subscribeChapter(String bookId, long chapterId) {
        // chapterId is passed as a long together with bookId.
        return buildService(ReadBookService.class).subscribeChapter(bookId, chapterId)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    /**
     * params is sent unchanged. Result 0 with an object body emits that object, and a string body
     * is wrapped as {"order": value}, e.g. "A1" gives {"order":"A1"}. An empty string or any
     * non-zero result ends the Single with an error.
     */
    public Single<JsonObject> appByAndroid(Map<String, Object> params) {
        return buildService(ReadBookService.class).appByAndroid(params)
                .map(new Function<JsonObject, JsonObject>() {
                    @Override
                    public JsonObject apply(@NonNull JsonObject o) throws Exception {
                        int result = o.getAsJsonObject("header").get("result").getAsInt();
                        if (result == 0){
                            JsonElement body = o.get("body");
                            if (body.isJsonObject()){
                                return body.getAsJsonObject();
                            }else {
                                String order = o.get("body").getAsString();
                                JsonObject item = new JsonObject();
                                item.addProperty("order",order);
                                // The wrapper is built before the check but discarded when the
                                // order string is empty.
                                if (StringUtils.isEmpty(order)){
                                    throw new RuntimeException("数据异常");
                                }else {
                                    return item;
                                }
                            }
                        }else {
                            if (result == -2) {
                                RxBus.getInstance().post(new RxEvent(2));
                            }
                            throw new RuntimeException(o.getAsJsonObject("header").get("message").getAsString());
                        }
                    }
                }).compose(RxUtils::toSimpleSingle);
    }
}
