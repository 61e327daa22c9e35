/*
 * Loads sign-in history for a given span of days into a view with loading, content and error
 * states. Loading is shown first, then either the bound records or the error.
 */
package com.zalbera.reader.presenter;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.SignModel;
import com.zalbera.reader.model.bean.SignHistroyRecordBean;
import com.zalbera.reader.utils.ToastUtils;

import java.util.List;

/**
 * 签到历史记录业务层
 */
public class SignHistroyRecordPresenter extends BasePresenter<MvpLceView<List<SignHistroyRecordBean>>> {

    private SignModel mSignModel = new SignModel();

    /**
     * days is passed to the model as a string, without any check here.
     */
    public void signHistroy(String days) {
        withView(view -> view.showLoading(false));
        addDisposable(mSignModel.signHistroy(days)
                        .subscribe(histroyRecords -> {
                                    withView(view -> {
                                        view.bindData(histroyRecords);
                                        view.showContent();
                                    });
                                },
                                error -> {
                                    // Errors show in two places: the view's error state and a
                                    // toast.
                                    withView(view -> view.showError(error, false));
                                    ToastUtils.showToast(error.getMessage());
                                }));
    }
}
