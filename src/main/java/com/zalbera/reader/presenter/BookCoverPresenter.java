/*
 * Drives the book cover screen. It loads the cover info into the view's loading, content and error
 * states, and follows a book. A follow failure ends in a toast and logs rather than a view
 * callback.
 */
package com.zalbera.reader.presenter;

import android.util.Log;

import com.zalbera.reader.model.BookCoverModel;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.BookCoverView;

public class BookCoverPresenter extends BasePresenter<BookCoverView> {
    private BookCoverModel mBookCoverModel = new BookCoverModel();

    public void getBookCoverInfo(String bookId) {
        ifViewAttached(v -> v.showLoading(false));
        addDisposable(mBookCoverModel.getBookCoverInfo(bookId)
                .subscribe(
                        bookCover -> ifViewAttached(v -> {
                            // Bind first, then switch to content.
                            v.bindData(bookCover);
                            v.showContent();
                        }),
                        e ->
                        {
                            LogUtils.d("BookCoverInfo", "BookCoverInfo: " + e.getMessage());
                            ifViewAttached(v -> v.showError(e, false));
                        }
                )
        );
    }

    /**
     * On success the returned book info is ignored; the view is only told that following worked.
     */
    public void followBook(String book_id) {
        addDisposable(mBookCoverModel.followBook(book_id)
                .subscribe(bookInfo ->
                                ifViewAttached(v -> v.followBookSuccess()),
                        e -> {
                            Log.e("aaa", "followBook: " + e.toString());
                            e.printStackTrace();
                            // The server's error message is shown to the user as is.
                            ToastUtils.showToast(e.getMessage());
                        }
                )
        );
    }
}
