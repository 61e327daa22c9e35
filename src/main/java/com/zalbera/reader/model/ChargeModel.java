/*
 * Loads charge and membership products, reloads user info and places membership or charge orders.
 * Product and user calls unwrap with HttpResultFunc. The two order calls read the JSON header
 * themselves and return the body as a JsonObject, or wrap a plain string body under an order key.
 * On a -2 result they post RxEvent(2) on RxBus before failing. All paths end with
 * RxUtils.toSimpleSingle.
 */
package com.zalbera.reader.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.ChargeProductBean;
import com.zalbera.reader.model.bean.ChargeYearVipProductBean;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.network.api.ChargeService;
import com.zalbera.reader.network.api.UserService;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.RxUtils;
import com.zalbera.reader.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class ChargeModel extends BaseModel {

    public ChargeModel() {
    }


    public Single<List<ChargeProductBean>> getMerchantChargeAmounts(){
        return buildService(ChargeService.class).getMerchantChargeAmounts()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }



    public Single<ChargeYearVipProductBean> getMemberProduct(){
        return buildService(ChargeService.class).getMemberProduct()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    /**
     * Only the last item the user-info request emits is kept, so earlier emissions never reach
     * HttpResultFunc. If nothing is emitted, the Observable completes empty.
     */
    public Observable<UserBean> getUserInfo(){
        return buildService(UserService.class).getUserInfo()
                .takeLast(1)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);

    }

    /**
     * Result 0 with an object body emits that object unchanged. Result 0 with a string body emits
     * a new object holding it, e.g. body "A1" becomes {"order":"A1"}. Any other result is an error
     * carrying the header message.
     */
    public Single<JsonObject> buyAppMember(String productId , String payType){
        return buildService(ChargeService.class).buyAppMember(productId,payType)
                .map(o -> {
                    int result = o.getAsJsonObject("header").get("result").getAsInt();
                    if (result == 0){
                        JsonElement body = o.get("body");
                        if (body.isJsonObject()){
                            return body.getAsJsonObject();
                        }else {
                            String order = o.get("body").getAsString();
                            JsonObject item = new JsonObject();
                            item.addProperty("order",order);
                            // The item is built first but dropped when the order string is empty,
                            // which ends the Single with the fixed fallback error.
                            if (StringUtils.isEmpty(order)) {
                                throw new RuntimeException("数据异常");
                            }else {
                                return item;
                            }
                        }
                    }else {
                        // The event is posted as a side effect before the throw, so RxBus
                        // listeners hear of result -2 even though the caller only gets the error.
                        if (result == -2){
                            RxBus.getInstance().post(new RxEvent(2));
                        }
                        throw new RuntimeException(o.getAsJsonObject("header").get("message").getAsString());
                    }
                }).compose(RxUtils::toSimpleSingle);
    }


    /**
     * Same header handling, order wrapping and -2 event as buyAppMember, but against
     * chargeAppByAndroid on ChargeService.
     */
    public Single<JsonObject> chargeAppByAndroid(String productId , String payType){
        return buildService(ChargeService.class).chargeAppByAndroid(productId,payType)
                .map(o -> {
                    int result = o.getAsJsonObject("header").get("result").getAsInt();
                    if (result == 0){
                        JsonElement body = o.get("body");
                        if (body.isJsonObject()){
                            return body.getAsJsonObject();
                        }else {
                            String order = o.get("body").getAsString();
                            JsonObject item = new JsonObject();
                            item.addProperty("order",order);
                            if (StringUtils.isEmpty(order)) {
                                throw new RuntimeException("数据异常");
                            }else {
                                return item;
                            }
                        }
                    }else {
                        if (result == -2){
                            RxBus.getInstance().post(new RxEvent(2));
                        }
                        throw new RuntimeException(o.getAsJsonObject("header").get("message").getAsString());
                    }
                }).compose(RxUtils::toSimpleSingle);
    }


}
