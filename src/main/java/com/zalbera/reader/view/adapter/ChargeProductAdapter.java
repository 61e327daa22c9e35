/*
 * Fills charge product list items with an amount, two prompt texts, a corner tip image and a
 * selected state.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dpx.adapter.abslistview.CommonAdapter;
import com.dpx.adapter.abslistview.ViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChargeProductBean;

import java.util.List;

public class ChargeProductAdapter extends CommonAdapter<ChargeProductBean> {

    public ChargeProductAdapter(Context context, List<ChargeProductBean> list, int selectedPos) {
        super(context, R.layout.item_charge_product, list);

    }

    @Override
    protected void convert(ViewHolder holder, final ChargeProductBean item, int position) {
        holder.setText(R.id.tv_charge_amount, item.getAmount());
        holder.setText(R.id.tv_charge_coin, item.getPrompt1());
        holder.setText(R.id.tv_charge_extra, item.getPrompt2());
        // The tip is visible for any non-empty icon label, but only two specific labels set an
        // image, so other labels show the image from the layout or from a recycled row.
        holder.setVisible(R.id.iv_charge_product_tip, !TextUtils.isEmpty(item.getIcon()));
        if ("限首充".equals(item.getIcon())) {
            holder.setImageResource(R.id.iv_charge_product_tip, R.mipmap.ic_charge_product_first);
        }
        if ("今日特惠".equals(item.getIcon())) {
            holder.setImageResource(R.id.iv_charge_product_tip, R.mipmap.ic_charge_hot);
        }
        // Selection comes only from each item's default flag, which drives both the row's selected
        // state and the check mark.
        holder.getView(R.id.rl_charge_product).setSelected(item.isIs_default());
        holder.setVisible(R.id.iv_sel, item.isIs_default());
    }
}
