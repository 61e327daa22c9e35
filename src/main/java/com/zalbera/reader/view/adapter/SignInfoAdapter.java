/*
 * Binds sign-in reward days, showing each day's number and coin bonus. For days already signed,
 * the coin icon and text are switched to their selected state.
 */
package com.zalbera.reader.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.SignCoinInfoBean;

import java.util.Locale;

public class SignInfoAdapter extends BaseQuickAdapter<SignCoinInfoBean, BaseViewHolder> {

    public SignInfoAdapter() {
        super(R.layout.item_sign_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignCoinInfoBean item) {
        // Selected state is set to true or false on every bind, so recycled rows never keep
        // another day's state. Numbers are formatted with %d in the default locale.
        helper.itemView.findViewById(R.id.tv_coin).setSelected(item.isSigned());

        ((TextView) helper.itemView.findViewById(R.id.tv_coin)).setText(String.format(Locale.getDefault(), "%d", item.getBonus()));
        ((TextView) helper.itemView.findViewById(R.id.tv_days)).setText(String.format(Locale.getDefault(), "%d", item.getDay()));
        helper.itemView.findViewById(R.id.iv_coin).setSelected(item.isSigned());
    }
}
