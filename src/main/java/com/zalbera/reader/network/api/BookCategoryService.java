/*
 * Declares one Retrofit GET for a book's catalog. The book id and the catalog_order value go out
 * as query parameters, and the reply is parsed into BookCategroyBean.
 */
package com.zalbera.reader.network.api;

import com.zalbera.reader.model.bean.BookCategroyBean;
import com.zalbera.reader.model.bean.HttpResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookCategoryService {

    @GET("book/catalog")
    Single<HttpResult<BookCategroyBean>> getBookCategories(@Query("book") String bookId,
                                                           @Query("catalog_order") String orderType);

}
