/*
 * Wraps the SignService endpoints for checking status, signing, fetching history and fetching the
 * index. Each method follows one pipeline. It builds the service through BaseModel, then unwraps
 * HttpResult with HttpResultFunc, so a non-zero header result becomes a stream error, then
 * composes the RxUtils transformer. The methods share no state, so they can be called in any
 * order.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.SignBean;
import com.zalbera.reader.model.bean.SignHistroyRecordBean;
import com.zalbera.reader.model.bean.SignResultBean;
import com.zalbera.reader.network.api.SignService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

public class SignModel extends BaseModel {

    public Single<SignBean> isSigned() {
        return buildService(SignService.class).isSigned()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    public Single<SignBean> sign() {
        return buildService(SignService.class).sign()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    /**
     * The days string is passed to the service as given. No format check is made here.
     */
    public Single<List<SignHistroyRecordBean>> signHistroy(String days) {
        return buildService(SignService.class)
                .signHistroy(days)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    public Single<SignResultBean> signIndex() {
        return buildService(SignService.class)
                .signIndex()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
