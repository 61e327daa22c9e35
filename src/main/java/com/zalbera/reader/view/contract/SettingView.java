/*
 * View callbacks that report whether logout succeeded or failed.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;

public interface SettingView extends MvpView {

    void onLogoutSuccess();

    void onLogoutFailed();
}
