/*
 * Keeps the session token fresh and loads data for the main screen. The constructor subscribes to
 * RxBus code 2, and each such event starts refreshToken, which reads the result in the JSON
 * header. A result of 0 stores the new access token from the body and posts code 1. A result of -1
 * marks the user logged out, shows an expiry toast and posts code 9. Each of the other methods
 * fetches one item from MainModel and passes it to the view, ignoring errors.
 */
package com.zalbera.reader.presenter;

import com.google.gson.JsonObject;
import com.zalbera.reader.model.MainModel;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.MainView;

/**
 * 程序启动过程业务层
 */

public class MainPresenter extends BasePresenter<MainView> {

    private MainModel mMainModel = new MainModel();

    public MainPresenter() {
        // Registering here ties the subscription to this presenter's disposables from construction
        // on.
        registerRefreshEvent();
    }

    private void refreshToken() {
        // Sends the token LoginManager holds now; a request error, or a result other than 0 or -1,
        // changes nothing.
        addDisposable(mMainModel.refreshToken(LoginManager.sharedInstance().accessToken())
                .subscribe(object -> {
                    JsonObject header = object.getAsJsonObject("header");
                    int result = header.get("result").getAsInt();
                    if(result == 0){
                        JsonObject body = object.getAsJsonObject("body");
                        // A missing body gives null here and fails this check, so no token is
                        // stored and no event is posted.
                        if (body instanceof JsonObject){
                            String accessToken = body.get("access_token").getAsString();
                            LoginManager.sharedInstance().updateToken(accessToken);
                            RxBus.getInstance().post(new RxEvent(1));
                        }
                    }else if(result == -1){
                        // Toast text reads "Login has expired, please log in again".
                        ToastUtils.showToast("登录已过期，请重新登录");
                        LoginManager.sharedInstance().setLogin(false);
                        RxBus.getInstance().post(new RxEvent(9));
                    }
                }, error -> {
                    //do nothing
                })
        );
    }

    private void registerRefreshEvent() {
        addDisposable(RxBus.getInstance()
                .toObservable(2)
                .subscribe(rxEvent -> {
                    // Each code 2 event starts a new request, so events that come close together
                    // send requests that overlap.
                    refreshToken();
                })
        );
    }

    public void getAppDialog() {
        addDisposable(mMainModel.getAppDialog()
                .subscribe(appDialogInfoBean -> {
                            withView(view -> view.showAppDialog(appDialogInfoBean));
                        },
                        error -> {
                            //do nothing
                        })
        );
    }

    /**
     * The three device identifiers go to the model as given.
     */
    public void getSpread(String imei,String androidId,String oaid) {
        addDisposable(mMainModel.getSpread(imei,androidId,oaid).subscribe(spreadBean -> {
                    withView(view -> view.getSpreadInfo(spreadBean));
                },
                error -> {//do nothing
                }
        ));
    }

    public void getVersionInfo() {
        addDisposable(mMainModel.getVersionInfo().subscribe(versionBean -> {
                    withView(view -> view.showVersionInfo(versionBean));
                },
                error -> {//do nothing
                }));
    }

    public void upToutiaoActive() {
        addDisposable(mMainModel.upToutiaoActive().subscribe(result -> {
                    // The result is not used, and the view callback is empty.
                    withView(view -> {});
                },
                error -> {//do nothing
                }));
    }
}
