/*
 * Loads a channel's home collection into an LCE view. It also requests the connotation comic list,
 * whose success handler does nothing with the result.
 */
package com.zalbera.reader.presenter;

import android.util.Log;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.ChannelModel;
import com.zalbera.reader.model.bean.ChannelCollectionBean;

public class ChannelPresenter extends BaseQueuingPresenter<MvpLceView<ChannelCollectionBean>> {
    private ChannelModel mChannelModel = new ChannelModel();

    public void getAppHomeList(String channel) {
        addDisposable(mChannelModel.getAppHomeList(channel)
                .subscribe(
                        channels ->
                                onceViewAttached(v -> {
                                            v.bindData(channels);
                                            v.showContent();
                                        }
                                ),
                        e -> {
                            // The error is logged as well as shown, and only while a view is
                            // attached.
                            ifViewAttached(v -> {
                                Log.e("aaa", "getAppHomeList: " + e.toString());
                                v.showError(e, false);
                            });
                        }
                )
        );
    }

    public void getConnotationComicList() {
        addDisposable(mChannelModel.getConnotationComicList()
                .subscribe(
                        comicList ->
                                onceViewAttached(v -> {
                                        }
                                ),
                        e -> ifViewAttached(v ->
                                v.showError(e, false)
                        )
                )
        );
    }
}
