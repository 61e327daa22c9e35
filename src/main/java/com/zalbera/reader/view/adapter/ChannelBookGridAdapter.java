/*
 * Shows channel books as a grid of covers and titles, using BaseQuickAdapter with the
 * item_channel_hot_book_grid layout. For each book, convert sizes the cover to a third of the
 * usable screen width, loads it with slightly rounded corners and sets the title. Tapping an item
 * stores the book's ti value in ConfigureManager and then opens SchemeActivity with the book's
 * action as the uri extra. ButterKnife binds the holder's views when the holder is created.
 */
package com.zalbera.reader.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.SchemeActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChannelBookGridAdapter extends BaseQuickAdapter<BookBean, ChannelBookGridAdapter.ViewHolder> {
    private final String cellName;

    public ChannelBookGridAdapter(String cellName) {
        super(R.layout.item_channel_hot_book_grid);
        this.cellName=cellName;
    }

    @Override
    protected void convert(ViewHolder helper, BookBean item) {
        // A null entry is skipped, so a recycled holder keeps showing the cover, title and click
        // listener it last had.
        if (item == null) {
            return;
        }
        // The width set below subtracts two 15 dp edges and two 24 dp gaps before dividing by
        // three. For example, on a 1080 px screen at 3 px per dp: (1080 - 90 - 144) / 3 = 282 px
        // per cover.
        RequestOptions options = new RequestOptions();
        // three covers per row
        helper.mBookCoverIv.getLayoutParams().width = (ScreenUtils.getScreenWidth()-ScreenUtils.dpToPx(15)*2-ScreenUtils.dpToPx(24)*2)/3;
        // The corner radius is 2 dp converted to pixels, with a zero margin around the image.
        Glide.with(mContext).load(item.getCover()).apply(options).
                apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0))).into(helper.mBookCoverIv);
        helper.mBookNameTv.setText(item.getBook_name());
        helper.itemView.setOnClickListener(v -> {
            // The ti value is stored before navigating, so it is already set when the next screen
            // starts.
            ConfigureManager.getInstance().setHeaderTi(item.getTi());
            Intent intent=new Intent(mContext, SchemeActivity.class);
            intent.putExtra("uri",item.getAction());
            ActivityNavigator.navigateTo(intent);
        });
    }

    static class ViewHolder extends BaseViewHolder {
        private Unbinder mUnbinder;
        @BindView(R.id.iv_bookcover)
        ImageView mBookCoverIv;
        @BindView(R.id.tv_bookname)
        TextView mBookNameTv;

        public ViewHolder(View view) {
            super(view);
            mUnbinder = ButterKnife.bind(this, view);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            // The bindings are released only when the garbage collector finalizes the holder,
            // using the unbinder returned by ButterKnife.bind in the constructor.
            mUnbinder.unbind();
        }
    }
}
