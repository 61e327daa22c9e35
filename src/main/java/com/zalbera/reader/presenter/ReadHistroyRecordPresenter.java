/*
 * Loads the reading history into a view with loading, content and error states. Loading is shown
 * first. An empty result is then shown as an error, and a non-empty one is bound and shown as
 * content.
 */
package com.zalbera.reader.presenter;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.ReadHistroyReadModel;
import com.zalbera.reader.model.bean.BookHistroyRecordBean;

import java.util.List;

/**
 * 书籍阅读记录业务层
 */
public class ReadHistroyRecordPresenter extends BaseQueuingPresenter<MvpLceView<List<BookHistroyRecordBean>>> {

    private ReadHistroyReadModel mReadHistroyReadModel = new ReadHistroyReadModel();

    public void readHistroyBooks() {
        queueView(view -> view.showLoading(false));
        // Success goes through queueView, while request errors go through withView.
        addDisposable(mReadHistroyReadModel.readHistroyBooks()
                .subscribe(histroyRecords -> queueView(view -> {
                    // An empty list counts as the error state, with a message meaning "no reading
                    // records yet".
                    if (histroyRecords.size() == 0) {
                        view.showError(new RuntimeException("暂时还没有阅读记录"), false);
                    } else {
                        view.bindData(histroyRecords);
                        view.showContent();
                    }
                }), error -> withView(view -> view.showError(error, false)))
        );
    }
}
