/*
 * Search screen callbacks, one for search results and one for recommended books, both delivered as
 * book lists.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.BookBean;

import java.util.List;

public interface SearchView extends MvpView {
    void bindSearchResultData(List<BookBean> data);
    void bindRecommendData(List<BookBean> data);
}
