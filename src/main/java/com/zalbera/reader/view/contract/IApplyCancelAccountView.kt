/*
 * View contract receiving countdown time updates and a countdown-finished callback.
 */
package com.zalbera.reader.view.contract

import com.zalbera.mvp.MvpView

interface IApplyCancelAccountView : MvpView {

    fun onCountTimeChange(time: Int)

    fun onCountTimeFinish()
}
