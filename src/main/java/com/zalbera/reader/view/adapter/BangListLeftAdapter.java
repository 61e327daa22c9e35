/*
 * Draws the left-hand ranking category list. A row whose isSel is true gets a white background, a
 * selected text state and a leading icon. Any other row gets the grey background and no icon. Taps
 * on the name are reported as child clicks.
 */
package com.zalbera.reader.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.RankLeftBean;

public class BangListLeftAdapter extends BaseQuickAdapter<RankLeftBean, BaseViewHolder> {

    public BangListLeftAdapter() {
        super(R.layout.item_bang_list_left_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankLeftBean item) {
        helper.setText(R.id.tv_bang, item.getName())
                .setBackgroundRes(R.id.item_view, item.isSel() ? R.color.white : R.color.color_f4f8f9)
                .addOnClickListener(R.id.tv_bang);
        TextView tvBang = helper.getView(R.id.tv_bang);
        tvBang.setSelected(item.isSel());
        tvBang.setCompoundDrawablesRelativeWithIntrinsicBounds(
                item.isSel() ? R.drawable.shape_bang_left_icon: 0,
                0, 0, 0);
    }
}
