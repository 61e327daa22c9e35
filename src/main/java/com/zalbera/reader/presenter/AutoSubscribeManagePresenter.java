/*
 * Lists the books set to auto-subscribe and flips that setting per book. A load goes from the
 * loading state to either the list or an error. An empty list is shown as an error state. A toggle
 * updates the bean and the switch widget only after the server accepts it.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.AutoSubscribeManageModel;
import com.zalbera.reader.model.ReadBookModel;
import com.zalbera.reader.model.bean.AutoSubscribeBookBean;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.AutoSubscribeManageView;
import com.zalbera.reader.widget.SwitchButton;

public class AutoSubscribeManagePresenter extends BaseQueuingPresenter<AutoSubscribeManageView> {
    /**
     * Each presenter holds its own model instances.
     */
    private AutoSubscribeManageModel mAutoSubscribeManageModel = new AutoSubscribeManageModel();
    private ReadBookModel mReadBookModel = new ReadBookModel();

    public void getAutoSubscribeBooks() {
        ifViewAttached(v -> v.showLoading(false));

        addDisposable(mAutoSubscribeManageModel.getAutoSubscribeBooks()
                .subscribe(
                        autoSubscribeBooks -> onceViewAttached(v -> {
                            // An empty result is not bound. Instead the view gets a fixed-message
                            // RuntimeException, so it shows the error layout rather than an empty
                            // list.
                            if (autoSubscribeBooks.size() == 0) {
                                v.showError(new RuntimeException("暂时还没有自动订阅的书"), false);
                            } else {
                                v.bindData(autoSubscribeBooks);
                                v.showContent();
                            }
                        }),
                        e -> ifViewAttached(v -> v.showError(e, false))
                )
        );
    }

    public void setAutoSubscribe(AutoSubscribeBookBean book, boolean isChecked, SwitchButton switchButton) {
        // The flag is sent as 1 for on and 0 for off.
        addDisposable(mReadBookModel.setAutoSubscribe(book.getBook_id(), isChecked ? 1 : 0)
                .subscribe(result -> {
                    // The local bean and the switch change only on success. On failure only a
                    // toast shows the message, so the switch stays where the server left it.
                    book.setAutoSubscribe(isChecked);
                    switchButton.toggleSwitch(isChecked);
                }, e -> ToastUtils.showToast(e.getMessage()))
        );
    }
}
