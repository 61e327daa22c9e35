/*
 * Fetches the splash-ad settings and a remote flag with its title at launch. The ad decision stays
 * in this presenter for callers, and the flag and title go to ConfigureManager. Each request is
 * held through addDisposable, and a failed request is ignored, so earlier values stay as they
 * were.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.AdModel;
import com.zalbera.reader.model.ChannelModel;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.view.contract.LaunchView;

import java.util.Map;

/**
 * 程序入口
 */
public class LaunchPresenter extends BasePresenter<LaunchView> {

    private ChannelModel mChannelModel = new ChannelModel();
    private AdModel mAdModel = new AdModel();
    /**
     * Starts false and changes only inside the getSplashAd view callback, so getShowAd returns
     * whatever that callback last set.
     */
    private Boolean isShowAd = false;

    public Boolean getShowAd() {
        return isShowAd;
    }

    public void getSplashAd() {
        addDisposable(mAdModel.getSplashAd()
                        .subscribe(adInfo -> {
                            withView(view -> {
                                // Reads "is_show" as a Boolean from the response map; when it is
                                // true, "ad_id" is passed to the view as a String.
                                isShowAd = ((Boolean) adInfo.get("is_show")).booleanValue();
                                if (isShowAd) {
                                    view.showSplashAd((String) adInfo.get("ad_id"));
                                }
                            });
                        }, error -> {//do nothing
                        })

        );
    }

    public void isShowConnotation() {
        addDisposable(mChannelModel.isShowConnotation()
                .subscribe(connotation -> {
                            // A response that is not a Map is skipped, so ConfigureManager keeps
                            // its earlier values.
                            if (connotation instanceof Map) {
                                Map connotationMap = (Map) connotation;
                                // The shared ConfigureManager instance holds both values for other
                                // code to read.
                                ConfigureManager.getInstance().setShowConnotation((Boolean) connotationMap.get("is_show"));
                                ConfigureManager.getInstance().setConnotationTitle((String) connotationMap.get("title"));
                            }
                        },
                        error -> {//do nothing
                        })
        );
    }

}
