/*
 * View contract for a load-content-error screen whose content is a list of auto-subscribed books.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.bean.AutoSubscribeBookBean;

import java.util.List;

public interface AutoSubscribeManageView extends MvpLceView<List<AutoSubscribeBookBean>> {
}
