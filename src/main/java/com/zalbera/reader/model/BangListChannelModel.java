package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.RankListBean;
import com.zalbera.reader.network.api.BangListChannelService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

public class BangListChannelModel extends BaseModel {

    /**
     * channel and page go to the service unchanged; no range or null check is done here.
     */
    public Single<RankListBean> getRankList(String channel, int page) {
        return buildService(BangListChannelService.class).getRankList(channel, page)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }
}
