/*
 * Gson container for two lists of RankListNewBean, read from the JSON keys "look" and "new".
 * Either list is left null when its key is absent from the reply.
 */
package com.zalbera.reader.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 榜单列表 模型
public class RankListBean implements Serializable {

    /**
     * The Java field name differs from the JSON key, so this annotation is the only thing binding
     * "look" to the list.
     */
    @SerializedName("look")
    private List<RankListNewBean> rankListLookBeans;
    @SerializedName("new")
    private List<RankListNewBean> rankListNewBeans;

    public List<RankListNewBean> getRankListLookBeans() {
        return rankListLookBeans;
    }

    public List<RankListNewBean> getRankListNewBeans() {
        return rankListNewBeans;
    }

    public void setRankListLookBeans(List<RankListNewBean> rankListLookBeans) {
        this.rankListLookBeans = rankListLookBeans;
    }

    public void setRankListNewBeans(List<RankListNewBean> rankListNewBeans) {
        this.rankListNewBeans = rankListNewBeans;
    }
}
