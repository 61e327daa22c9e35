/*
 * Requests the category data of one book from BookCategoryService; the book id is the only caller
 * input, the reply is unwrapped by HttpResultFunc and RxUtils.toSimpleSingle is applied last.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.BookCategroyBean;
import com.zalbera.reader.network.api.BookCategoryService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

public class BookCategoryModel extends BaseModel {

    public BookCategoryModel() {
    }


    public Single<BookCategroyBean> getBookCategories(String bookId) {
        // Sort order is always ASC; only the book changes between calls.
        return buildService(BookCategoryService.class).getBookCategories(bookId, "ASC")
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
