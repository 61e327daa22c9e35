/*
 * Load-content-error view for followed books; further callbacks deliver shelf recommendations,
 * banner ad data as a key-value map, and a sign-in result.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.lce.MvpLceView;
import com.zalbera.reader.model.bean.BookshelfRecommendBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.bean.SignBean;

import java.util.List;
import java.util.Map;

public interface BookshelfView extends MvpLceView<List<FollowBookBean>> {
    //首页 书架推荐 广告
    void bindBookshelfRecommend(BookshelfRecommendBean data);
    //首页 banner广告
    void showBannerAd(Map<String, Object> adModel);
    //签到成功
    void onSignSuccess(SignBean signBean);
}
