package com.zalbera.reader.presenter;

import com.zalbera.reader.model.BookModel;
import com.zalbera.reader.view.contract.BookLibraryView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BookLibraryPresenter extends BaseQueuingPresenter<BookLibraryView> {
    private BookModel mBookModel = new BookModel();

    /**
     * On failure the view shows the error; a later page keeps the rows already shown.
     */
    public void getLibraryBooks(String channel, String category, String status, String words, int page) {
        addDisposable(mBookModel.getLibraryBooks(channel, category, status, words, page)
                .subscribe(bookLibraryBean -> onceViewAttached(v -> {
                            v.bindData(bookLibraryBean);
                            v.showContent();
                        }),
                        e -> ifViewAttached(v -> v.showError(e, page > 1))
                )
        );
    }

    /**
     * This loads the category list first and hands it to the view. It then requests page 1 of
     * books with the given status and words set to "all".
     */
    public void getAllCategory(String channel, String category, String status) {
        addDisposable(
                mBookModel.getAllCategory(channel)
                        .flatMap(bookCategoryBeans -> {
                            // Categories reach the view before the book list. If the book request
                            // fails, the categories stay bound and the error is shown.
                            onceViewAttached(v -> v.bindCategoryData(bookCategoryBeans));
                            return mBookModel.getLibraryBooks(channel, category, status, "all", 1);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(libraryCategories -> onceViewAttached(v -> {
                                            v.bindData(libraryCategories);
                                            v.showContent();
                                        }
                                ),
                                e -> ifViewAttached(v -> v.showError(e, false))
                        )
        );
    }
}
