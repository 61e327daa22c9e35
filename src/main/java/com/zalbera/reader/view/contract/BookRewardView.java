/*
 * View callback that receives user data in order to show a balance.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.UserBean;

public interface BookRewardView extends MvpView{

    void showBanlance(UserBean data);
}
