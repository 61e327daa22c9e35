/*
 * Loads reward or charge history for a day range as raw JSON into an LCE view. Each load first
 * shows loading, and on success calls only bindData.
 */
package com.zalbera.reader.presenter;

import com.google.gson.JsonElement;
import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.HistroyRecordModel;

public class HistroyRecordPresenter extends BasePresenter<MvpLceView<JsonElement>> {
    private HistroyRecordModel mHistroyRecordModel = new HistroyRecordModel();

    public void getRewardRecord( String days) {
        ifViewAttached(v -> v.showLoading(false));
        addDisposable(mHistroyRecordModel.getRewardRecord( days)
                .subscribe(r -> ifViewAttached(v -> v.bindData(r)),
                        e -> ifViewAttached(v -> v.showError(e, false))
                )
        );
    }

    public void getChargeRecord(String days) {
        ifViewAttached(v -> v.showLoading(false));
        addDisposable(mHistroyRecordModel.getChargeRecord(days)
                .subscribe(r -> ifViewAttached(v -> v.bindData(r)),
                        e -> ifViewAttached(v -> v.showError(e, false))
                )
        );
    }

    public void getSubscribeRecord( String days) {


    }
}
