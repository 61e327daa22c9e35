/*
 * Handles balance, products and purchases for the charge screen. User info is stored in
 * LoginManager before the view hears of it. The two purchase calls report success the same way and
 * report failure only by toast.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.ChargeModel;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.ChargeView;

public class ChargePresenter extends BasePresenter<ChargeView> {
    private ChargeModel mChargeModel = new ChargeModel();

    public void getUserInfo() {
        addDisposable(mChargeModel.getUserInfo()
                .subscribe(userInfo -> {
                    // Storing the user first lets other screens read the new state from
                    // LoginManager even when no view is attached.
                    LoginManager.sharedInstance().setCurrentUser(userInfo);
                    ifViewAttached(v -> v.onUserInfoSuccess(userInfo));
                }, Throwable::printStackTrace));
    }

    public void getMemberProduct() {
        addDisposable(mChargeModel.getMemberProduct()
                .subscribe(bean -> ifViewAttached(v -> v.onMemberProductSuccess(bean)),
                        e -> {
                            // Product load failures are shown as a toast and also passed to the
                            // view's failure callback.
                            ToastUtils.showToast(e.getMessage());
                            e.printStackTrace();
                            ifViewAttached(v -> v.onMemberProductFailed(e));
                        }));
    }

    public void getMerchantChargeAmounts() {
        addDisposable(mChargeModel.getMerchantChargeAmounts()
                .subscribe(amounts -> ifViewAttached(v -> v.onProductSuccess(amounts)),
                        e -> {
                            ToastUtils.showToast(e.getMessage());
                            e.printStackTrace();
                            ifViewAttached(v -> v.onProductFailed(e));
                        }));
    }

    /**
     * A charge and a membership purchase both end in onChargeSuccess. A failure gives no view
     * callback, only a toast.
     */
    public void chargeAppByAndroid(String productId, String code) {
        addDisposable(mChargeModel.chargeAppByAndroid(productId, code)
                .subscribe(result -> ifViewAttached(v -> v.onChargeSuccess(result)),
                        e -> {
                            ToastUtils.showToast(e.getMessage());
                        }));
    }

    public void buyAppMember(String productId, String code) {
        addDisposable(mChargeModel.buyAppMember(productId, code)
                .subscribe(result -> ifViewAttached(v -> v.onChargeSuccess(result)),
                        e -> ToastUtils.showToast(e.getMessage())));
    }
}
