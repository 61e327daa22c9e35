/*
 * Load-content-error view for a book cover, plus a callback for a successful follow.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.bean.BookCoverBean;

public interface BookCoverView extends MvpLceView<BookCoverBean> {


    void followBookSuccess();
}
