/*
 * Shows a channel block of books where adapter position 0 is a large top card with a tinted
 * background and every other position is a grid cell with cover, name and author. The library
 * inflates the layout registered for each view type, and onCreateDefViewHolder wraps that view in
 * the matching ButterKnife-bound holder, which convert() then casts by position. The tint comes
 * from colorPosition, fixed per adapter, which picks one of four paired background and text
 * colours. Tapping either card kind stores the book's ti in ConfigureManager and opens
 * SchemeActivity with the book's action.
 */
package com.zalbera.reader.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.SchemeActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChannelOneWithEightStyleAdapter extends BaseMultiItemQuickAdapter<BookBean, BaseViewHolder> {

    /**
     * Chooses the colour pair for the top card; only colorPosition % 4 is used.
     */
    private final int colorPosition;

    /**
     * Paired with textColors by index: the same index picks a card background here and the intro
     * text colour there.
     */
    private int[] bgColors = {
            Color.parseColor("#FFEEF4F0"),
            Color.parseColor("#FFF2F8FF"),
            Color.parseColor("#FFF7F5E8"),
            Color.parseColor("#FFFFF2F2")
    };

    private int[] textColors = {
            Color.parseColor("#FF6A8A6F"),
            Color.parseColor("#FF6C7587"),
            Color.parseColor("#FF847A6B"),
            Color.parseColor("#FF845050")
    };

    public ChannelOneWithEightStyleAdapter(List<BookBean> mDatas, int colorPosition) {
        super(mDatas);

        // Layouts are picked by each item's type, but convert() chooses its branch from the layout
        // position instead.
        addItemType(BookBean.FIRST, R.layout.item_channel_top_one_common);
        addItemType(BookBean.COMMON, R.layout.item_channel_book_grid);
        this.colorPosition = colorPosition;
    }

    /** convert() casts to these holder types, which the library's default holder is not. */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only the view inflated by the library's holder is kept; that holder is dropped and a
        // typed holder is built around the same view.
        View view = super.onCreateDefViewHolder(parent, viewType).itemView;
        return viewType == BookBean.FIRST ? new TopOneViewHolder(view) : new ViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookBean item) {
        // Branching on position 0 assumes the first item has type FIRST, because the holder class
        // at that position was fixed by the view type and the cast below needs a TopOneViewHolder.
        if (helper.getLayoutPosition() == 0) {
            TopOneViewHolder viewHolder = (TopOneViewHolder) helper;
            Glide.with(mContext)
                    .load(item.getCover())
                    .into(viewHolder.iv);
            viewHolder.mTitle.setText(item.getBook_name());
            viewHolder.mScore.setVisibility(View.GONE);
            viewHolder.mIntro.setText(item.getIntro());
            // For example, colorPosition 6 gives index 2, a background of #FFF7F5E8 and intro text
            // of #FF847A6B.
            int index = colorPosition % 4;
            // mutate() gives this view its own drawable state, so recolouring it does not change
            // other views that share the same background resource; the cast requires that
            // background to be a GradientDrawable.
            GradientDrawable bgDrawable = (GradientDrawable) viewHolder.viewBg.getBackground().mutate();
            bgDrawable.setColor(bgColors.length > index ? bgColors[index] : bgColors[0]);
            viewHolder.mIntro.setTextColor(textColors.length > index ? textColors[index] : textColors[0]);

            // The listener is replaced on every bind, so a recycled card opens the book it now
            // shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigureManager.getInstance().setHeaderTi(item.getTi());
                    Intent intent = new Intent(mContext, SchemeActivity.class);
                    intent.putExtra("uri", item.getAction());
                    ActivityNavigator.navigateTo(intent);
                }
            });
        } else {
            ViewHolder viewHolder = (ViewHolder) helper;
            // The cover is clipped to 2dp rounded corners with no margin by the transformation
            // applied after these default options.
            RequestOptions options = new RequestOptions();
            Glide.with(mContext)
                    .load(item.getCover())
                    .apply(options)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0)))
                    .into(viewHolder.mBookCoverIv);

            viewHolder.mBookNameTv.setText(item.getBook_name());
            viewHolder.mAuthorTv.setText(item.getPenname());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigureManager.getInstance().setHeaderTi(item.getTi());
                    Intent intent = new Intent(mContext, SchemeActivity.class);
                    intent.putExtra("uri", item.getAction());
                    ActivityNavigator.navigateTo(intent);
                }
            });
        }
    }

    /**
     * Grid cell holder whose view fields ButterKnife fills in the constructor.
     */
    static class ViewHolder extends BaseViewHolder {
        private Unbinder mUnbinder;
        @BindView(R.id.iv_bookcover)
        ImageView mBookCoverIv;
        @BindView(R.id.tv_bookname)
        TextView mBookNameTv;
        @BindView(R.id.tv_author)
        TextView mAuthorTv;

        public ViewHolder(View view) {
            super(view);
            mUnbinder = ButterKnife.bind(this, view);
        }

        /**
         * Bindings are cleared only when the holder is garbage collected, and unbinding runs after
         * the superclass finalizer.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            mUnbinder.unbind();
        }
    }

    /**
     * Holder for the position-0 card; viewBg is the view whose background gets the tint.
     */
    static class TopOneViewHolder extends BaseViewHolder {
        private Unbinder mUnbinder;

        @BindView(R.id.iv_cover)
        ImageView iv;
        @BindView(R.id.tv_book_name)
        TextView mTitle;
        @BindView(R.id.tv_score)
        TextView mScore;
        @BindView(R.id.tv_intro)
        TextView mIntro;
        @BindView(R.id.viewBg)
        View viewBg;

        public TopOneViewHolder(View itemView) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this, itemView);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            mUnbinder.unbind();
        }
    }
}
