/*
 * View callback that receives ranking list data for a channel.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.RankListBean;

public interface BangListChannelView extends MvpView{

    void getRankList(RankListBean data);

}
