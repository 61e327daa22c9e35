/*
 * Binds ranked book rows with a rounded cover, a rank marker, title, intro, pen name and word
 * count, and makes each row open that book's cover page. The rank marker depends only on the
 * position argument passed in, never on any field of the book.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dpx.adapter.recyclerview.CommonAdapter;
import com.dpx.adapter.recyclerview.ViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.view.activity.BookCoverActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BookRankingAdapter extends CommonAdapter<BookBean> {
    public BookRankingAdapter(Context context, List<BookBean> data) {
        super(context, R.layout.item_book_ranking, data);
    }

    @Override
    protected void d(ViewHolder holder, BookBean bookBean, int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.shape_round_rect_solid_gray_radius5);
        Glide.with(e)
                .load(bookBean.getCover())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0)))
                .into((ImageView) holder.getView(R.id.iv_bookcover));
        TextView tvIndex = holder.getView(R.id.tv_index);
        // The index text is cleared before the marker is chosen, so a recycled row that showed a
        // number does not keep it next to an image.
        holder.setText(R.id.tv_index, "");
        // Positions 0, 1 and 2 show the first, second and third ranking images at the start of the
        // text. Any later position drops the image and shows a 1-based number followed by a dot,
        // so position 4 shows "5.".
        if (position == 0){
            tvIndex.setCompoundDrawablesWithIntrinsicBounds(e.getResources().getDrawable(R.mipmap.ic_ranking_first),
                    null, null, null);
        } else if (position == 1){
            tvIndex.setCompoundDrawablesWithIntrinsicBounds(e.getResources().getDrawable(R.mipmap.ic_ranking_second),
                    null, null, null);
        } else if (position == 2){
            tvIndex.setCompoundDrawablesWithIntrinsicBounds(e.getResources().getDrawable(R.mipmap.ic_ranking_third),
                    null, null, null);
        } else {
            tvIndex.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.setText(R.id.tv_index, (position + 1) + ".");
        }
        holder.setText(R.id.tv_bookname, bookBean.getBook_name());
        holder.setText(R.id.tv_intro, bookBean.getIntro());
        holder.setText(R.id.tv_author, bookBean.getPenname());
        holder.setText(R.id.tv_booknum, StringUtils.num2wan(bookBean.getWords()));
        // The listener is replaced on each bind and captures this row's book, so a recycled view
        // opens the book it currently shows. The book id is passed in the "book" extra.
        holder.itemView.setOnClickListener((v) -> {
            Intent intent = new Intent(e, BookCoverActivity.class);
            intent.putExtra("book", bookBean.getBook_id());
            ActivityNavigator.navigateTo(intent);
        });
    }
}
