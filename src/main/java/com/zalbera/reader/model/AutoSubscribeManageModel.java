/*
 * Requests the auto-subscribe book list from AutoSubscribeManageService with no arguments, unwraps
 * the reply through HttpResultFunc and applies RxUtils.toSimpleSingle before the caller
 * subscribes.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.AutoSubscribeBookBean;
import com.zalbera.reader.network.api.AutoSubscribeManageService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

public class AutoSubscribeManageModel extends BaseModel {

    public Single<List<AutoSubscribeBookBean>> getAutoSubscribeBooks() {
        return buildService(AutoSubscribeManageService.class).getAutoSubscribeBooks()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
