/*
 * View callback that receives loaded user data as a UserBean.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.UserBean;

public interface MineView extends MvpView {

    void onUserInfoSuccess(UserBean userBean);
}
