/*
 * Shows related books in an AbsListView-style adapter, each with a rounded cover, name and author.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dpx.adapter.abslistview.CommonAdapter;
import com.dpx.adapter.abslistview.ViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.utils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SameBookAdapter extends CommonAdapter<BookBean> {

    /**
     * The raw List parameter accepts any list, but each element is bound as a BookBean.
     */
    public SameBookAdapter(Context context, List data) {
        super(context, R.layout.item_book_same, data);
    }

    @Override
    protected void a(ViewHolder holder, BookBean item, int position) {
        // Covers are rounded by 8 dp with no margin.
        Glide.with(a).load(item.getCover()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(8), 0))).into(
                (ImageView) holder.getView(R.id.iv_bookcover));
        holder.setText(R.id.tv_bookname, item.getBook_name());
        holder.setText(R.id.tv_author,item.getPenname());
    }

    @Override
    public int getCount() {
        return super.getCount();
    }
}
