/*
 * Loads the library's category list for the subsuite currently set in ConfigureManager and passes
 * it to an LCE view. No loading state is shown before the request.
 */
package com.zalbera.reader.presenter;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.BookModel;
import com.zalbera.reader.model.bean.BookLibraryCategoryBean;
import com.zalbera.reader.model.manager.ConfigureManager;

import java.util.List;

public class BookLibraryCategoryPresenter extends BaseQueuingPresenter<MvpLceView<List<BookLibraryCategoryBean>>> {
    private BookModel mBookModel = new BookModel();

    public void getLibraryCategories() {
        // The subsuite is read when the method is called, so a later change in ConfigureManager
        // needs another call.
        addDisposable(
                mBookModel.getLibraryCategories(ConfigureManager.getInstance().getSubsuite())
                        .subscribe(
                                libraryCategories -> onceViewAttached(v -> {
                                            v.bindData(libraryCategories);
                                            v.showContent();
                                        }
                                ),
                                e -> ifViewAttached(v -> v.showError(e, false))
                        )
        );
    }
}
