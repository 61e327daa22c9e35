/*
 * Handles sign-in: it checks sign-in status, loads the sign-in overview, signs in and refreshes
 * the user profile. isSigned and sign both report through the view's onSignSuccess, while
 * signIndex has its own callback. Errors from isSigned and getUserInfo are only printed, and
 * errors from signIndex and sign are shown as toasts.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.SignModel;
import com.zalbera.reader.model.UserModel;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.SignView;

/**
 * 签到业务层
 */
public class SignPresenter extends BasePresenter<SignView> {

    private final SignModel mSignModel = new SignModel();

    private final UserModel mUserModel = new UserModel();

    public void isSigned() {
        addDisposable(mSignModel.isSigned()
                        .subscribe(signBean -> {
                                    // Uses the same view callback as sign, so the view receives
                                    // status checks and sign-in results through one method.
                                    withView(view -> view.onSignSuccess(signBean));
                                },
                                Throwable::printStackTrace));
    }

    public void signIndex() {
        addDisposable(mSignModel.signIndex()
                        .subscribe(signBean -> {
                                    withView(view -> view.onGetSignIndexSuccess(signBean));
                                },
                                error -> {
                                    ToastUtils.showToast(error.getMessage());
                                }));
    }

    public void sign() {
        addDisposable(mSignModel.sign()
                        .subscribe(signResultBean -> {
                                    withView(view -> view.onSignSuccess(signResultBean));
                                },
                                error -> {
                                    ToastUtils.showToast(error.getMessage());
                                }));
    }

    public void getUserInfo() {
        addDisposable(mUserModel.getUserInfo()
                        .subscribe(userInfo -> {
                                    // As in MinePresenter, the user is stored in LoginManager
                                    // before the view is told.
                                    LoginManager.sharedInstance().setCurrentUser(userInfo);
                                    withView(view -> view.onUserInfoSuccess(userInfo));
                                },
                                Throwable::printStackTrace)
        );
    }
}
