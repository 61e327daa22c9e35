/*
 * View callbacks for a successful login, or a failed one with a message.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;

public interface LoginView extends MvpView{

    void onLoginSuccess();

    void onLoginFailure(String msg);
}
