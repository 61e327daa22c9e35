/*
 * Binds books into a list showing cover, name, author, intro and word count, and opens
 * BookCoverActivity with the book id under "book" when a row is tapped. Covers show a gray rounded
 * placeholder while loading and are drawn with 2 dp rounded corners. The cover's top margin
 * depends on the row's adapter position.
 */
package com.zalbera.reader.view.adapter;

import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.view.activity.BookCoverActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LookBookHAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    public LookBookHAdapter(List<BookBean> data) {
        super(R.layout.item_book_horizontal, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BookBean item) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.shape_round_rect_solid_gray_radius5);

        ImageView iv_bookcover = helper.getView(R.id.iv_bookcover);
        Glide.with(mContext).load(item.getCover()).apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0)))
                .into(iv_bookcover);
        // The cast requires the cover's parent in item_book_horizontal to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_bookcover.getLayoutParams();
        // Adapter position 1 gets a 20 dp top margin and every other position gets 10 dp. Because
        // the margin is set on every bind, a recycled view never keeps the larger value.
        layoutParams.topMargin = ScreenUtils.dpToPx(
                (helper.getAdapterPosition() == 1 ? 20 : 10)
        );
        iv_bookcover.setLayoutParams(layoutParams);
        helper.setText(R.id.tv_bookname, item.getBook_name());
        helper.setText(R.id.tv_author, item.getPenname());
        // The intro is parsed as HTML, so tags are stripped and entities decoded. Joining it to ""
        // then turns it into a plain String and drops any styling spans.
        helper.setText(R.id.tv_intro, "" + Html.fromHtml(item.getIntro()));
        helper.setText(R.id.tv_booknum, StringUtils.num2wan(item.getWords()));
        helper.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, BookCoverActivity.class);
            intent.putExtra("book", item.getBook_id());
            ActivityNavigator.navigateTo(intent);
        });

    }
}
