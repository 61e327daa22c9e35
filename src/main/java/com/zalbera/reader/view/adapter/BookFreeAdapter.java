/*
 * Binds free-book rows, each with a rounded cover and placeholder, title, pen name, word count
 * through StringUtils.num2wan and the free period. Each row opens the book's cover page when
 * tapped.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dpx.adapter.recyclerview.CommonAdapter;
import com.dpx.adapter.recyclerview.ViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.DateUtils;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.view.activity.BookCoverActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BookFreeAdapter extends CommonAdapter<BookBean> {

    public BookFreeAdapter(Context context, List<BookBean> data) {
        super(context, R.layout.item_book_free, data);
    }

    @Override
    protected void d(ViewHolder holder, BookBean freeBookBean, int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.shape_round_rect_solid_gray_radius5);
        Glide.with(e)
                .load(freeBookBean.getCover())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0)))
                .into((ImageView) holder.getView(R.id.iv_bookcover));
        holder.setText(R.id.tv_bookname, freeBookBean.getBook_name());
        holder.setText(R.id.tv_author, freeBookBean.getPenname());
        holder.setText(R.id.tv_booknum, StringUtils.num2wan(freeBookBean.getWords()));
        // Start and end times are each reformatted to the "yyyy-MM-dd HH:mm" pattern and joined
        // with " - ". The input they are parsed from must be in the format
        // DateUtils.stringToString expects.
        holder.setText(R.id.tv_time, DateUtils.stringToString(freeBookBean.getStart_at(), "yyyy-MM-dd HH:mm") + " - " +
                DateUtils.stringToString(freeBookBean.getEnd_at(), "yyyy-MM-dd HH:mm"));
        // The click listener is replaced on every bind and captures this row's book, so a recycled
        // view opens the book it now shows. Only the book id travels, in the "book" extra.
        holder.itemView.setOnClickListener((v) -> {
            Intent intent = new Intent(e, BookCoverActivity.class);
            intent.putExtra("book", freeBookBean.getBook_id());
            ActivityNavigator.navigateTo(intent);
        });
    }
}
