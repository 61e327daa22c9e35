/*
 * Offers two book-list requests, search recommendations and keyword search, built the same way: a
 * SearchService from buildService, then HttpResultFunc to unwrap the envelope, then the RxUtils
 * transformer.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.network.api.SearchService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

public class SearchModel extends BaseModel {
    public Single<List<BookBean>> getSearchRecommends() {
        return buildService(SearchService.class)
                .getSearchRecommends()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    /**
     * The key goes to the service unchanged, and empty or null keys are not filtered here.
     */
    public Single<List<BookBean>> search(String key) {
        return buildService(SearchService.class)
                .search(key)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
