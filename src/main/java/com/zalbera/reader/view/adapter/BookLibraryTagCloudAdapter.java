/*
 * Renders library tags as labels, each showing the tag's name and carrying the bean's isSelected
 * flag as the view's selected state.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;

import com.dpx.adapter.abslistview.CommonAdapter;
import com.dpx.adapter.abslistview.ViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookLibraryTagBean;

import java.util.List;

public class BookLibraryTagCloudAdapter extends CommonAdapter<BookLibraryTagBean> {

    public BookLibraryTagCloudAdapter(Context context, List<BookLibraryTagBean> data) {
        super(context, R.layout.item_book_library_tagcloud, data);
    }

    @Override
    protected void a(ViewHolder holder, BookLibraryTagBean bookLibraryTagBean, int position) {
        holder.setText(R.id.tv_tag, bookLibraryTagBean.getName());
        // The selected state is set on every bind, so a reused view does not keep the previous
        // tag's selection.
        holder.getView(R.id.tv_tag).setSelected(bookLibraryTagBean.isSelected());
    }
}
