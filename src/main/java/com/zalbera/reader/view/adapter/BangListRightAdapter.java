/*
 * Draws ranked book rows with a title, a tag line, a rounded cover and a rank marker chosen from
 * the row's layout position. The whole row is registered for child clicks.
 */
package com.zalbera.reader.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.RankListNewBean;
import com.zalbera.reader.utils.ScreenUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BangListRightAdapter extends BaseQuickAdapter<RankListNewBean, BaseViewHolder> {

    public BangListRightAdapter() {
        super(R.layout.item_rank_list_right_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListNewBean item) {
        helper.setText(R.id.tv_title, item.getBookName())
                .setText(R.id.tv_tag, item.getIsCompleted() + (TextUtils.isEmpty(item.getIsCompleted()) ? "" : " · ")
        + item.getCategory() + (TextUtils.isEmpty(item.getCategory()) || TextUtils.isEmpty(item.getPenName()) ? "" : " · ")
        + item.getPenName());
        Glide.with(mContext)
                .load(item.getCover())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(5), 0)))
                .into((ImageView) helper.getView(R.id.iv_cover));
        int layoutPosition = helper.getLayoutPosition();
        TextView tvIcon = helper.getView(R.id.tv_icon);
        // The text is cleared first so that a reused view which showed a number does not keep it
        // under a rank image.
        helper.setText(R.id.tv_icon, "");
        // Positions 0, 1 and 2 get the first, second and third rank drawables above the text. Any
        // later position clears the drawable and shows its 1-based rank, so position 3 shows "4".
        switch (layoutPosition) {
            case 0:
                tvIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0,  R.drawable.ic_rank_bang_first, 0, 0);
                break;
            case 1:
                tvIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0,  R.drawable.ic_rank_bang_second, 0, 0);
                break;
            case 2:
                tvIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0,  R.drawable.ic_rank_bang_third, 0, 0);
                break;
            default:
                tvIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0,  0, 0, 0);
                helper.setText(R.id.tv_icon, (layoutPosition + 1) + "");
                break;
        }
        helper.addOnClickListener(R.id.item_view);
    }
}
