/*
 * Reads history records from HistroyRecordService for a number of days passed as a string. The
 * charge and reward calls check the JSON header themselves, emit the raw body and post RxEvent(2)
 * on RxBus when result is -2. The subscribe call is paged and typed through HttpResultFunc. All
 * end with RxUtils.toSimpleSingle.
 */
package com.zalbera.reader.model;

import com.google.gson.JsonElement;
import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.CostHistoryRecordBean;
import com.zalbera.reader.network.api.HistroyRecordService;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

/**
 * Charge, reward and subscribe records of the last given number of days.
 */
public class HistroyRecordModel extends BaseModel {
    public HistroyRecordModel() {
    }


    public Single<JsonElement> getChargeRecord(String days) {
        return buildService(HistroyRecordService.class).getChargeRecord(days)
                .map(o -> {
            // Result 0 emits the body element unparsed; any other result ends the Single with the
            // header message as its error.
            if (o.getAsJsonObject("header").get("result").getAsInt() == 0) {
                return o.get("body");
            } else {
                int result = o.getAsJsonObject("header").get("result").getAsInt();
                // The -2 event is posted before the throw, so listeners see it although the
                // subscriber only receives the error.
                if (result == -2){
                    RxBus.getInstance().post(new RxEvent(2));
                }
                throw new RuntimeException(o.getAsJsonObject("header").get("message").getAsString());
            }
        }).compose(RxUtils::toSimpleSingle);
    }


    /**
     * Uses the same header check, -2 event and raw body as getChargeRecord, against the reward
     * endpoint.
     */
    public Single<JsonElement> getRewardRecord(String days) {
        return buildService(HistroyRecordService.class).getRewardRecord(days)
                .map(o -> {
                    if (o.getAsJsonObject("header").get("result").getAsInt() == 0) {
                        return o.get("body");
                    } else {
                        int result = o.getAsJsonObject("header").get("result").getAsInt();
                        if (result == -2){
                            RxBus.getInstance().post(new RxEvent(2));
                        }
                        throw new RuntimeException(o.getAsJsonObject("header").get("message").getAsString());
                    }
                }).compose(RxUtils::toSimpleSingle);
    }


    public Single<List<CostHistoryRecordBean>> getSubscribeRecord(String days , String page) {
        return buildService(HistroyRecordService.class).getSubscribeRecord(days,page)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


}
