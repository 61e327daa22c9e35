/*
 * View contract for countdown updates and phone-binding outcomes: success, or a conflict carrying
 * ConflictUserInfo.
 */
package com.zalbera.reader.view.contract

import com.zalbera.mvp.MvpView
import com.zalbera.reader.model.bean.BindPhoneResultBean

interface IChangePhoneNumberView : MvpView {

    fun onCountTimeChange(time: Int)

    fun onCountTimeFinish()

    fun bindNewPhoneNumberSuccess()

    fun bindPhoneConflict(user: BindPhoneResultBean.ConflictUserInfo)

}
