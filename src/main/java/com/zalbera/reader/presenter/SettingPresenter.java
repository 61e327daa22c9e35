/*
 * Logs the user out on the server. On success it clears the local session and tells both RxBus
 * subscribers and the view; on failure it only reports the error.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.LoginModel;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.SettingView;

/**
 * 退出登录业务处理
 */
public class SettingPresenter extends BasePresenter<SettingView> {

    private final LoginModel loginModel = new LoginModel();

    public void logout() {
        addDisposable(loginModel.logout().subscribe(
                data -> {
                    //重置并通知用户
                    LoginManager.sharedInstance().setLogin(false);
                    // The token is cleared to an empty string rather than null, while the stored
                    // user is set to null.
                    LoginManager.sharedInstance().updateToken("");
                    LoginManager.sharedInstance().setCurrentUser(null);
                    // Posts RxBus code 9, the same code MainPresenter posts when a refresh reports
                    // an expired login.
                    RxBus.getInstance().post(new RxEvent(9));

                    ToastUtils.showToast("退出登录成功");
                    withView(SettingView::onLogoutSuccess);
                },
                throwable -> {
                    // Nothing local is cleared on failure, so the login flag, token and user stay
                    // as they were.
                    ToastUtils.showToast("退出登录失败" + throwable.getMessage());
                    withView(SettingView::onLogoutFailed);
                    throwable.printStackTrace();
                })
        );
    }
}
