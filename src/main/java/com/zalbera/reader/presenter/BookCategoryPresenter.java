/*
 * Loads the chapter categories of one book into an LCE view. It shows loading, then binds and
 * shows content, or shows an error.
 */
package com.zalbera.reader.presenter;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.BookCategoryModel;
import com.zalbera.reader.model.bean.BookCategroyBean;

public class BookCategoryPresenter extends BaseQueuingPresenter<MvpLceView<BookCategroyBean>> {
    private BookCategoryModel mBookCategoryModel = new BookCategoryModel();

    public void getBookCategories(String bookId) {
        // Loading is sent through onceViewAttached here, unlike the ifViewAttached used for
        // loading in most sibling presenters.
        onceViewAttached(v -> v.showLoading(false));
        addDisposable(mBookCategoryModel.getBookCategories(bookId)
                .subscribe(bookCategories -> onceViewAttached(v -> {
                            // Data is bound before showContent so the content layout is populated
                            // when it appears.
                            v.bindData(bookCategories);
                            v.showContent();
                        }),
                        e -> ifViewAttached(v -> v.showError(e, false))
                )
        );
    }
}
