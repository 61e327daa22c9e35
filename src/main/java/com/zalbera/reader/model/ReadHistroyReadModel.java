/*
 * Fetches the reading-history book list: a ReadHistroyRecordService built through BaseModel sends
 * the request, HttpResultFunc unwraps the HttpResult envelope or fails the stream, and the RxUtils
 * transformer is composed last.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.BookHistroyRecordBean;
import com.zalbera.reader.network.api.ReadHistroyRecordService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

public class ReadHistroyReadModel extends BaseModel {
    public ReadHistroyReadModel() {
    }

    public Single<List<BookHistroyRecordBean>> readHistroyBooks() {
        return buildService(ReadHistroyRecordService.class).readHistroyBooks()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);

    }
}
