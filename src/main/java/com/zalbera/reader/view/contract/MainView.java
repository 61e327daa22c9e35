/*
 * Main screen callbacks: show a dialog from an untyped model, switch fragments by index, show
 * version info, and receive link data.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.MonitorLinkBean;
import com.zalbera.reader.model.bean.VersionBean;

public interface MainView extends MvpView{

     void showAppDialog(Object model);

     void showFragmentIndex(int curIndex);

     void showVersionInfo(VersionBean data);

     void getSpreadInfo(MonitorLinkBean data);
}
