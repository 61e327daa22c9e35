/*
 * Binds an IAccountManageView to BasePresenter's subscription handling. The class adds no requests
 * or state of its own.
 */
package com.zalbera.reader.presenter;

import android.content.Context;

import com.zalbera.reader.view.contract.IAccountManageView;

/**
 * 账号管理
 */

public class AccountManagePresenter extends BasePresenter<IAccountManageView> {
    public AccountManagePresenter(Context context) {
    }
}
