/*
 * Sign-in screen callbacks that deliver the sign result, the sign-in index data and user
 * information.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.SignBean;
import com.zalbera.reader.model.bean.SignResultBean;
import com.zalbera.reader.model.bean.UserBean;

public interface SignView extends MvpView{
    void onSignSuccess(SignBean data);

    void onGetSignIndexSuccess(SignResultBean data);

    void onUserInfoSuccess(UserBean data);
}
