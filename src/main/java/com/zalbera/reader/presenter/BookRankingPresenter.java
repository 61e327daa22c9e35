/*
 * Loads either the hot ranking or the free books for the current subsuite into the same list view.
 * Both methods follow the same path: loading, then bindData and showContent, or showError.
 */
package com.zalbera.reader.presenter;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.BookModel;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.manager.ConfigureManager;

import java.util.List;

public class BookRankingPresenter extends BasePresenter<MvpLceView<List<BookBean>>> {
    private BookModel mBookModel = new BookModel();

    /**
     * Hot ranking and free books feed the same bindData, so whichever request the view made last
     * decides what is shown.
     */
    public void getHotRankBooks() {
        ifViewAttached(v -> v.showLoading(false));
        addDisposable(mBookModel.getHotRankBooks(ConfigureManager.getInstance().getSubsuite())
                .subscribe(hotRankBooks -> ifViewAttached(v -> {
                            v.bindData(hotRankBooks);
                            v.showContent();
                        }),
                        e -> ifViewAttached(v -> v.showError(e, false))
                )
        );
    }

    public void getFreeBooks() {
        ifViewAttached(v -> v.showLoading(false));
        addDisposable(mBookModel.getFreeBooks(ConfigureManager.getInstance().getSubsuite())
                .subscribe(freeBooks -> ifViewAttached(v -> {
                            v.bindData(freeBooks);
                            v.showContent();
                        }),
                        e -> ifViewAttached(v -> v.showError(e, false))
                )
        );
    }
}
