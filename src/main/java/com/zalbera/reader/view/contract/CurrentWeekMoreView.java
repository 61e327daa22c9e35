/*
 * Load-content-error view of books, with an extra callback that takes the same list type.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.bean.BookBean;

import java.util.List;

public interface CurrentWeekMoreView extends MvpLceView<List<BookBean>> {
    void getCurrentWeekMoreData(List<BookBean> dataList);
}
