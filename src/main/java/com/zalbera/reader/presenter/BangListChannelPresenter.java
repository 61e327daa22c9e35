/*
 * Loads one page of a ranking list for a channel and hands the result to the view. On failure the
 * stack trace is printed and the view gets no call.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.BangListChannelModel;
import com.zalbera.reader.view.contract.BangListChannelView;

public class BangListChannelPresenter extends BasePresenter<BangListChannelView> {
    private final BangListChannelModel bangListChannelModel = new BangListChannelModel();

    public void getRankList(String channel, int page) {
        addDisposable(bangListChannelModel.getRankList(channel, page)
                .subscribe(listBean -> ifViewAttached(v -> v.getRankList(listBean)),
                        Throwable::printStackTrace
                ));
    }
}
