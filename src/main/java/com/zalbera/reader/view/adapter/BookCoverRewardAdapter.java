/*
 * Fills one list row per reward user with the user's avatar, the reward image and the user name,
 * loading both images through Glide.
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

public class BookCoverRewardAdapter extends CommonAdapter<BookCoverBean.RewardUserBean> {

    public BookCoverRewardAdapter(Context context, List<BookCoverBean.RewardUserBean> data) {
        super(context, R.layout.item_book_cover_reward, data);
    }

    /**
     * Binds one row from the given holder and reward user; the position argument is not used.
     */
    @Override
    protected void a(ViewHolder holder, BookCoverBean.RewardUserBean rewardUserBean, int position) {
        Glide.with(a).load(rewardUserBean.getUser_avatar()).into((ImageView) holder.getView(R.id.iv_user_head));
        Glide.with(a).load(rewardUserBean.getReward_img()).into((ImageView) holder.getView(R.id.iv_product));
        holder.setText(R.id.tv_name, rewardUserBean.getUser_name());
    }
}
