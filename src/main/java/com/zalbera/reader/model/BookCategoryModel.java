package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.BookCategroyBean;
import com.zalbera.reader.network.api.BookCategoryService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

public class BookCategoryModel extends BaseModel {

    public BookCategoryModel() {
    }


    public Single<BookCategroyBean> getBookCategories(String gender) {
        // Sort order is always ASC; only gender changes between calls.
        return buildService(BookCategoryService.class).getBookCategories(gender, "ASC")
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
