/*
 * Fills each row of a book list from a BookBean: it loads the cover with 2 dp rounded corners and
 * shows the name and intro. It also builds a tag line from category, pen name and completion
 * status. Tapping the row opens BookCoverActivity with the book id under the "book" extra. The
 * item_view child is also registered, so the adapter's own child-click listener fires for it as
 * well.
 */
package com.zalbera.reader.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.BookCoverActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CurrentWeekMoreAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    public CurrentWeekMoreAdapter() {
        super(R.layout.item_current_week_more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookBean item) {

        RequestOptions options = new RequestOptions();

        Glide.with(mContext).load(item.getCover()).apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0)))
                .into((ImageView) helper.getView(R.id.iv_bookcover));

        helper.setText(R.id.tv_bookname, item.getBook_name());

        helper.setText(R.id.tv_intro, item.getIntro());

        // Each " · " separator is added only when the part before it (category), or both parts
        // around it (pen name and status), are non-empty. For example, category "Fantasy", pen
        // name "Lee" and an empty status give "Fantasy · Lee".
        helper.setText(R.id.tv_tag, item.getCategory() + (TextUtils.isEmpty(item.getCategory()) ? "" : " · ") +
                item.getPenname() + (!TextUtils.isEmpty(item.getPenname()) && !TextUtils.isEmpty(item.getIsCompleted()) ? " · " : "")
                + item.getIsCompleted());

        // The listener is reattached on every bind, so it captures the item now shown in this
        // recycled view. Only the book id is passed on, not the whole bean.
        helper.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, BookCoverActivity.class);
            intent.putExtra("book", item.getBook_id());
            ActivityNavigator.navigateTo(intent);
        });

        helper.addOnClickListener(R.id.item_view);

    }
}
