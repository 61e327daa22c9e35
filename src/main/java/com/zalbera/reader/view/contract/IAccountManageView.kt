/*
 * Marker view contract adding no methods beyond those of MvpView.
 */
package com.zalbera.reader.view.contract

import com.zalbera.mvp.MvpView

interface IAccountManageView : MvpView {

}
