/*
 * View callback that delivers a list of reading-history records.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.BookHistroyRecordBean;

import java.util.List;

public interface HomeView extends MvpView {
    void getReadRecords(List<BookHistroyRecordBean> list);
}
