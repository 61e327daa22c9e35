/*
 * Loads the reading history records and passes them to the home view. On failure the stack trace
 * is printed and the view gets no call.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.ReadHistroyReadModel;
import com.zalbera.reader.view.contract.HomeView;

public class HomePresenter extends BasePresenter<HomeView> {

    private ReadHistroyReadModel mReadHistroyReadModel = new ReadHistroyReadModel();

    public void readHistoryBooks() {
        addDisposable(mReadHistroyReadModel.readHistroyBooks()
                .subscribe(read -> ifViewAttached(v->v.getReadRecords(read)),
                Throwable::printStackTrace
        ));
    }
}
