/*
 * Loads more books for one position from CurrentWeekMoreService. The position string is forwarded
 * unchanged, the reply is unwrapped by HttpResultFunc, and RxUtils.toSimpleSingle is applied
 * before the book list is emitted.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.network.api.CurrentWeekMoreService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

public class CurrentWeekMoreModel extends BaseModel {

    public CurrentWeekMoreModel() {
    }


    public Single<List<BookBean>> getMore(String position) {
        return buildService(CurrentWeekMoreService.class).getMore(position)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
