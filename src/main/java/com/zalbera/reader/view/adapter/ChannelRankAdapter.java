/*
 * Binds ranked books into rows showing a rounded cover, title, score, intro, a rank number and a
 * tag line, and opens the book on tap. The rank comes from the row's layout position plus a fixed
 * offset. The tag line joins pen name, category and completion status, with separators chosen by
 * which parts are empty. A tap stores the book's ti in ConfigureManager and starts SchemeActivity
 * with the book's action as the uri extra.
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

public class ChannelRankAdapter extends BaseQuickAdapter<BookBean, ChannelRankAdapter.ViewHolder> {

    private final String cellName;

    /**
     * Offset added to the row position to get the rank number shown.
     */
    private final int minPos = 4;

    public ChannelRankAdapter(String cellName) {
        super(R.layout.item_channel_rank_layout);
        this.cellName = cellName;
    }

    @Override
    protected void convert(ViewHolder baseViewHolder, BookBean item) {
        // A null item leaves the holder with whatever text and listener it already had.
        if (item == null) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(5)));
        Glide.with(baseViewHolder.itemView.getContext()).load(item.getCover()).apply(requestOptions).into(baseViewHolder.mCoverIv);
        baseViewHolder.mTitleTv.setText(item.getBook_name());
        baseViewHolder.mScoreTv.setText(item.getScore());

        baseViewHolder.mContentTv.setText(item.getIntro());
        // Row 0 shows 4, row 1 shows 5, and so on.
        baseViewHolder.mSortTv.setText(String.format(Locale.getDefault(),"%d", minPos + baseViewHolder.getLayoutPosition()));
        // The first separator appears whenever the pen name is non-empty, and the second only when
        // category and status are both non-empty; the format's spaces stay, so pen name A,
        // category B and an empty status give "A  |  B  ".
        baseViewHolder.mTagTv.setText(String.format(Locale.getDefault(),"%s %s %s %s %s", item.getPenname(), TextUtils.isEmpty(item.getPenname()) ? "" : " | ",
                item.getCategory(), TextUtils.isEmpty(item.getCategory()) || TextUtils.isEmpty(item.getIsCompleted()) ? "" : " | ",
                item.getIsCompleted()));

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
        @BindView(R.id.tv_score)
        TextView mScoreTv;
        @BindView(R.id.tv_sort)
        TextView mSortTv;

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
