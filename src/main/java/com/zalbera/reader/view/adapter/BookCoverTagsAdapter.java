/*
 * Shows a list of plain tag strings, one per row, writing each string into the row's tag text view
 * as it is.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;

import com.dpx.adapter.abslistview.CommonAdapter;
import com.dpx.adapter.abslistview.ViewHolder;
import com.zalbera.reader.R;

import java.util.List;

public class BookCoverTagsAdapter extends CommonAdapter<String> {

    public BookCoverTagsAdapter(Context context, List<String> data) {
        super(context, R.layout.item_bookcover_tags, data);
    }

    @Override
    protected void a(ViewHolder holder, String tag, int position) {
        holder.setText(R.id.tv_tag, tag);
    }
}
