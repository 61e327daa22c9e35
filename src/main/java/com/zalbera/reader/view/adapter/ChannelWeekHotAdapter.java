/*
 * Binds week-hot books into rows with a rounded cover, title, intro, a tag line and a read-count
 * text, and opens the book on tap. It follows the same flow as the rank adapter, but has no rank
 * number, uses a larger corner radius and orders the tag parts as completion status, category, pen
 * name. A tap stores the book's ti in ConfigureManager and starts SchemeActivity with the action
 * as the uri extra.
 */
package com.zalbera.reader.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.SchemeActivity;

import java.util.Locale;

public class ChannelWeekHotAdapter extends BaseQuickAdapter<BookBean, ChannelWeekHotAdapter.ViewHolder> {

    private final String cellName;

    public ChannelWeekHotAdapter(String cellName) {
        super(R.layout.item_channel_week_hot_layout);
        this.cellName = cellName;
    }

    @Override
    protected void convert(ViewHolder baseViewHolder, BookBean item) {
        // A null item leaves the row exactly as it was.
        if (item == null) {
            return;
        }
        // Covers are clipped to 10dp rounded corners, converted to pixels for the current screen.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(10)));
        Glide.with(baseViewHolder.itemView.getContext()).load(item.getCover()).apply(requestOptions).into(baseViewHolder.mCoverIv);
        baseViewHolder.mTitleTv.setText(item.getBook_name());
        baseViewHolder.mContentTv.setText(item.getIntro());
        // The first separator shows when the status is non-empty, and the second only when
        // category and pen name are both non-empty; so status X, an empty category and pen name Y
        // give X, one separator and Y, with the format's spaces left around the empty part.
        baseViewHolder.mTagTv.setText(String.format(Locale.getDefault(),"%s %s %s %s %s", item.getIsCompleted(), TextUtils.isEmpty(item.getIsCompleted()) ? "" : " | ",
                item.getCategory(), TextUtils.isEmpty(item.getCategory()) || TextUtils.isEmpty(item.getPenname()) ? "" : " | ",
                item.getPenname()));
        // The read-count view shows the book's sign value exactly as given.
        baseViewHolder.mReadNumTv.setText(item.getSign());

        baseViewHolder.itemView.setOnClickListener(v -> {
            ConfigureManager.getInstance().setHeaderTi(item.getTi());
            Intent intent = new Intent(mContext, SchemeActivity.class);
            intent.putExtra("uri", item.getAction());
            ActivityNavigator.navigateTo(intent);
        });
    }

    static class ViewHolder extends BaseViewHolder {
        private Unbinder mUnbinder;
        @BindView(R.id.iv_cover)
        ImageView mCoverIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_content)
        TextView mContentTv;
        @BindView(R.id.tv_tag)
        TextView mTagTv;
        @BindView(R.id.tv_read_num)
        TextView mReadNumTv;

        public ViewHolder(View view) {
            super(view);
            mUnbinder = ButterKnife.bind(this, view);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            mUnbinder.unbind();
        }
    }
}
