/*
 * Turns search-word beans into tag-cloud items from the item_tag_cloud layout. Each item shows
 * only the word's text in tv_keyword.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;

import com.dpx.adapter.abslistview.CommonAdapter;
import com.dpx.adapter.abslistview.ViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.SearchWordBean;

import java.util.List;

public class SearchTagCloudAdapter extends CommonAdapter<SearchWordBean> {


    public SearchTagCloudAdapter(Context context, List<SearchWordBean> data) {
        super(context, R.layout.item_tag_cloud, data);
    }

    @Override
    protected void a(ViewHolder holder, SearchWordBean item, int position) {
        holder.setText(R.id.tv_keyword,item.getSearch_word());
    }
}
