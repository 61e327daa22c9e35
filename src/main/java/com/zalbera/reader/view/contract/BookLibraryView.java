/*
 * Load-content-error view for a book list, with a separate callback that delivers category names.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.bean.BookBean;

import java.util.List;

public interface BookLibraryView extends MvpLceView<List<BookBean>> {

    void bindCategoryData(List<String> category);
}
