/*
 * Binds auto-subscribe book rows, each with a rounded cover, title, pen name and on/off switch,
 * and forwards every switch change to one listener set from outside. convert sets the switch to
 * the book's stored state and then installs a new state listener for that row. Both toggle
 * directions call the same toggleSwitch with the switch and the row's book, so the receiver must
 * read the switch itself to tell on from off.
 */
package com.zalbera.reader.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.AutoSubscribeBookBean;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.widget.SwitchButton;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AutoSubscribeManageAdapter extends BaseQuickAdapter<AutoSubscribeBookBean, BaseViewHolder> {

    /**
     * Stays null until setOnSwitchStateChangedListener is called; until then, switch changes are
     * dropped without notice.
     */
    private OnSwitchStateChangedListener mOnSwitchStateChangedListener;


    public AutoSubscribeManageAdapter(@Nullable List<AutoSubscribeBookBean> data) {
        super(R.layout.item_auto_subscribe_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoSubscribeBookBean item) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.shape_rect_storke_gray_radius5);
        Glide.with(mContext)
                .load(item.getCover())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0)))
                .into((ImageView) helper.getView(R.id.iv_bookcover));
        helper.setText(R.id.tv_bookname, item.getBook_name());
        helper.setText(R.id.tv_author, item.getPenname());
        SwitchButton switchButton = helper.getView(R.id.switch_auto_subscribe);
        switchButton.setOpened(item.isAutoSubscribe());
        // Each bind installs a new listener that replaces the one left by the row's previous book,
        // so callbacks carry the book currently bound to this row.
        switchButton.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                if (mOnSwitchStateChangedListener == null) return;
                mOnSwitchStateChangedListener.toggleSwitch(view, item);
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                if (mOnSwitchStateChangedListener == null) return;
                mOnSwitchStateChangedListener.toggleSwitch(view, item);
            }
        });
    }

    public void setOnSwitchStateChangedListener(OnSwitchStateChangedListener onSwitchStateChangedListener) {
        mOnSwitchStateChangedListener = onSwitchStateChangedListener;
    }

    public interface OnSwitchStateChangedListener {
        void toggleSwitch(SwitchButton switchButton, AutoSubscribeBookBean bookBean);
    }
}
