/*
 * Loads the user's profile as an Observable, keeping only the last item the service emits before
 * unwrapping the HttpResult envelope.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.network.api.UserService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Observable;

public class UserModel extends BaseModel {

    public Observable<UserBean> getUserInfo() {
        return buildService(UserService.class)
                .getUserInfo()
                .takeLast(1)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
