/*
 * View for cost history records that declares its own data, error and content callbacks; showError
 * also takes a pull-to-refresh flag.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.CostHistoryRecordBean;

import java.util.List;

public interface CostHistoryRecordView extends MvpView {
    void getHistoryRecordData(List<CostHistoryRecordBean> dataList);

    void showError(Throwable e,boolean pullToRefresh);

    void showContent();
}
