/*
 * Sends a reward for a book. After a successful reward it reloads the user info so the view can
 * show the new balance.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.BookCoverModel;
import com.zalbera.reader.model.UserModel;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.BookRewardView;

public class BookRewardPresenter extends BasePresenter<BookRewardView> {
    private BookCoverModel mBookCoverModel = new BookCoverModel();

    private UserModel mUserModel = new UserModel();

    public void rewardBook(String bookId, String rewardId) {
        addDisposable(mBookCoverModel.rewardBook(bookId, rewardId)
                .subscribe(rewardInfo -> {
                            ToastUtils.showToast("打赏成功");
                            // The balance is refreshed only after the reward succeeds. A failed
                            // reward leaves the shown balance unchanged.
                            getUserInfo();
                        },
                        e -> ToastUtils.showToast(e.getMessage())
                ));
    }

    /**
     * Errors are ignored, so the view keeps its previous balance when this fails.
     */
    public void getUserInfo() {
        addDisposable(mUserModel.getUserInfo()
                .subscribe(
                        userInfo ->
                                ifViewAttached(v -> v.showBanlance(userInfo)),
                        e -> {
                        }
                )
        );
    }
}
