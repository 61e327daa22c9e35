/*
 * View callback that receives an image source string for a splash ad.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;

public interface LaunchView extends MvpView {
    void showSplashAd(String imgSource);
}
