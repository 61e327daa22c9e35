/*
 * Loads either a page of connotation books or the connotation comic list into the view. The two
 * requests use the same bind, content and error steps.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.ChannelModel;
import com.zalbera.reader.view.contract.ConnotationView;

public class ConnotationPresenter extends BaseQueuingPresenter<ConnotationView> {
    private ChannelModel mChannelModel = new ChannelModel();

    public void getConnotationBookList(int page) {
        addDisposable(mChannelModel.getConnotationBookList(page)
                .subscribe(
                        bookList ->
                                onceViewAttached(v -> {
                                            v.bindData(bookList);
                                            v.showContent();
                                        }
                                ),
                        e -> ifViewAttached(v ->
                                v.showError(e, false)
                        )
                )
        );
    }

    public void getConnotationComicList() {
        addDisposable(mChannelModel.getConnotationComicList()
                .subscribe(
                        comicList ->
                                onceViewAttached(v -> {
                                            v.bindData(comicList);
                                            v.showContent();
                                        }
                                ),
                        e -> ifViewAttached(v ->
                                v.showError(e, false)
                        )
                )
        );
    }
}
