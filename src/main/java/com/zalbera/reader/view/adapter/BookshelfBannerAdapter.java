/*
 * Fills each page of an XBanner carousel with a recommended book's rounded cover image, name and
 * intro. The banner calls loadBanner for each page view, and the book is looked up by position in
 * the constructor's list rather than taken from the model object the banner passes in. That list
 * must therefore hold at least as many entries as the banner has pages.
 */
package com.zalbera.reader.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookshelfRecommendBean;
import com.zalbera.reader.utils.ScreenUtils;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.List;

/**
 * Description: 书架推荐Banner
 */
public class BookshelfBannerAdapter implements XBanner.XBannerAdapter {


    /**
     * Kept by reference and read on every loadBanner call, so changes the caller makes to the list
     * show up the next time a page is loaded.
     */
    private List<BookshelfRecommendBean.BookRecommendsBean> mList;

    public BookshelfBannerAdapter(List<BookshelfRecommendBean.BookRecommendsBean> list) {

        this.mList = list;
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {

        ImageView ivBookCover = view.findViewById(R.id.iv_book_cover);
        TextView tvBookName = view.findViewById(R.id.tv_book_name);
        TextView tvIntro = view.findViewById(R.id.tv_book_intro);

        BookshelfRecommendBean.BookRecommendsBean bookRecommendsBean = mList.get(position);
        // The 5 dp corner radius is converted to pixels so the rounding looks the same at every
        // screen density.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(5)));
        Glide.with(ivBookCover.getContext()).load(bookRecommendsBean.getXBannerUrl()).apply(requestOptions).into(ivBookCover);
        tvBookName.setText(bookRecommendsBean.getBookName());
        tvIntro.setText(bookRecommendsBean.getIntro());
    }


    public static class BookshelfBannerInfo implements BaseBannerInfo {

        @Override
        public Object getXBannerUrl() {
            return "111";
        }

        @Override
        public String getXBannerTitle() {
            return "111";
        }
    }

}
