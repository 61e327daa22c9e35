/*
 * Shows recharge options in a dialog grid and keeps one of them selected. Each row's click handler
 * clears the previous selection through the two mLast references, marks the tapped row, shows its
 * check mark and records its position in defaultSel. During binding, the row at defaultSel clicks
 * itself, so the selection comes back on rebind. SpaceItemDecoration adds a gap between the two
 * columns and below each item.
 */
package com.zalbera.reader.view.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ReadRechargeBean;

import java.util.List;

public class ReadRechargeDialogAdapter extends BaseQuickAdapter<ReadRechargeBean, BaseViewHolder> {
    /**
     * Views of the currently selected row, kept so the next selection can clear them without a
     * rebind.
     */
    private View mLast_recharge_item_root;
    private View mLast_iv_check;
    private int defaultSel=0;

    public ReadRechargeDialogAdapter(List<ReadRechargeBean> data) {
        super(R.layout.item_read_recharge_dialog_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReadRechargeBean item) {
        View recharge_item_root = helper.getView(R.id.recharge_item_root);
        View iv_check = helper.getView(R.id.iv_check);

        // Hidden on every bind so a recycled view never shows an old check mark; the default row
        // shows it again below.
        iv_check.setVisibility(View.GONE);

        TextView tv_recharge_amount = helper.getView(R.id.tv_recharge_amount);
        TextView tv_get_goods = helper.getView(R.id.tv_get_goods);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        tv_recharge_amount.setText("充"+item.getName());
        tv_get_goods.setText(item.getPrompt1());
        tv_desc.setText(item.getPrompt2());
        recharge_item_root.setOnClickListener(v -> {
            // Tapping the row that is already selected does nothing.
            if (v.isSelected()) {
                return;
            }

            if (mLast_recharge_item_root != null) {
                mLast_recharge_item_root.setSelected(false);
                mLast_recharge_item_root = null;
            }

            if (mLast_iv_check != null) {
                mLast_iv_check.setVisibility(View.GONE);
                mLast_iv_check = null;
            }

            // v was unselected at this point, so this always marks it selected.
            v.setSelected(!v.isSelected());
            iv_check.setVisibility(View.VISIBLE);

            // Layout position, the same measure compared against defaultSel during binding.
            defaultSel = helper.getLayoutPosition();

            mLast_recharge_item_root = v;
            mLast_iv_check = iv_check;
        });

        // performClick runs the listener above, so binding the default row selects it just as a
        // tap would. defaultSel starts at 0, the first option.
        if (helper.getLayoutPosition() == defaultSel){
            recharge_item_root.performClick();
        }

    }

    public int getDefaultSel() {
        return defaultSel;
    }

    /**
     * Takes effect when that row is next bound, since nothing is redrawn here.
     */
    public void setDefaultSel(int defaultSel) {
        this.defaultSel = defaultSel;
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the bottom gap. Only odd positions, the second column, also get the
            // left gap; for example, position 3 gets left = space and position 4 gets left = 0.
            outRect.left = outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }

        }
    }
}
