/*
 * Loads the current user's profile, stores it in LoginManager and then passes it to the view; a
 * failed request changes nothing.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.UserModel;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.view.contract.MineView;

/**
 * 我的模块
 */
public class MinePresenter extends BasePresenter<MineView> {

    private UserModel mUserModel = new UserModel();

    public void getUserInfo() {
        addDisposable(mUserModel.getUserInfo()
                .subscribe(userInfo -> {
                            // Stored before the view callback, so LoginManager already holds the
                            // user the view is given.
                            LoginManager.sharedInstance().setCurrentUser(userInfo);
                            withView(view -> view.onUserInfoSuccess(userInfo));
                        },
                        error -> {//do nothing
                        })
        );
    }
}
