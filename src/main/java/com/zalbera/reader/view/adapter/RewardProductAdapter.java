/*
 * Lists reward products, each with its image and a price in book coins, and marks the product at
 * mIndex as selected. setIndex only stores the index, so the new selection appears once the caller
 * refreshes the list.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dpx.adapter.abslistview.CommonAdapter;
import com.dpx.adapter.abslistview.ViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookCoverBean;

import java.util.List;

public class RewardProductAdapter extends CommonAdapter<BookCoverBean.RewardProductBean.ProductBean> {
    /**
     * Defaults to 0, so the first product starts selected. getIndex lets the caller read which
     * product is chosen.
     */
    private int mIndex = 0;

    public RewardProductAdapter(Context context, List<BookCoverBean.RewardProductBean.ProductBean> data) {
        super(context, R.layout.item_book_reward, data);
    }

    @Override
    protected void a(ViewHolder holder, BookCoverBean.RewardProductBean.ProductBean item, int position) {
        Glide.with(a).load(item.getImg()).into((ImageView) holder.getView(R.id.iv_product));
        holder.setText(R.id.tv_price, item.getPrice() + "书币");
        // Both branches set the state, so a recycled row never keeps an earlier selection.
        if (mIndex == position) {
            holder.getView(R.id.rl_root).setSelected(true);
        } else {
            holder.getView(R.id.rl_root).setSelected(false);
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
