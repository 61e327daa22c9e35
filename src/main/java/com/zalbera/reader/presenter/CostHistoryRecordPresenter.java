/*
 * Fetches one page of subscription spending records for a day range and passes the raw result to
 * the view. Failures are swallowed.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.HistroyRecordModel;
import com.zalbera.reader.view.contract.CostHistoryRecordView;

public class CostHistoryRecordPresenter extends BasePresenter<CostHistoryRecordView> {
    private HistroyRecordModel mHistroyRecordModel = new HistroyRecordModel();

    public void getSubscribeRecord(String days, String page) {
        // Days and page are passed through as strings.
        addDisposable(mHistroyRecordModel.getSubscribeRecord(days, page)
                .subscribe(r -> ifViewAttached(v -> v.getHistoryRecordData(r)),
                        e -> {
                        }
                ));
    }
}
