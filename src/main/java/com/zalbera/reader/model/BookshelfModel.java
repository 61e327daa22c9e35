/*
 * Loads and edits the bookshelf: followed books, a recommendation, sign-in status and deletion of
 * one or several books. All calls go to BookshelfService except isSigned, which goes to
 * SignService. Each call unwraps its reply and applies RxUtils.toSimpleSingle.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.BookshelfRecommendBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.bean.SignBean;
import com.zalbera.reader.network.api.BookshelfService;
import com.zalbera.reader.network.api.SignService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

public class BookshelfModel extends BaseModel {

    public BookshelfModel() {
    }


    public Single<List<FollowBookBean>> getFollowBooks() {
        return buildService(BookshelfService.class).getFollowBooks()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<BookshelfRecommendBean> getRecommendBook() {
        return buildService(BookshelfService.class).getRecommendBook()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<SignBean> isSigned() {
        return buildService(SignService.class).isSigned()
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    /**
     * A single book id is sent, and the reply goes through HttpResultFunc.
     */
    public Single<Object> deleteBook(String bookId) {
        return buildService(BookshelfService.class).deleteBook(bookId)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    /**
     * All book ids travel as one string. Unlike deleteBook, the reply is unwrapped with
     * HttpResultNoDataFunc.
     */
    public Single<Object> batchDeleteBooks(String bookIds) {
        return buildService(BookshelfService.class).batchDeleteBooks(bookIds)
                .map(new HttpResultNoDataFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
