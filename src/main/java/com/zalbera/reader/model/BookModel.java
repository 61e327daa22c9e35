/*
 * Wraps the book listing calls of BookService: category names, free and hot-rank lists, library
 * categories and a filtered, paged library search. Each method forwards its arguments unchanged,
 * unwraps the reply with HttpResultFunc and applies RxUtils.toSimpleSingle. No state is kept
 * between calls.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.BookLibraryCategoryBean;
import com.zalbera.reader.network.api.BookService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

public class BookModel extends BaseModel {

    public BookModel() {
    }


    public Single<List<String>> getAllCategory(String channel) {
        return buildService(BookService.class).getAllCategory(channel)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<List<BookBean>> getFreeBooks( String channel) {
        return buildService(BookService.class).getFreeBooks(channel)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<List<BookBean>> getHotRankBooks(String channel) {
        return buildService(BookService.class).getHotRankBooks(channel)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    public Single<List<BookLibraryCategoryBean>> getLibraryCategories(String channel) {
        return buildService(BookService.class).getLibraryCategories(channel)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


    /**
     * The channel, the three filters and the page go to the service in this order. None of them is
     * checked or changed here.
     */
    public Single<List<BookBean>> getLibraryBooks(String channel, String category, String status, String words, int page) {
        return buildService(BookService.class).getLibraryBooks(channel, category, status, words, page)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

}
