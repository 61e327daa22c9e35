/*
 * Binds followed books into swipeable bookshelf list rows. Each row's root is a SwipeMenuLayout
 * whose left swipe is enabled by mCanSwipe, and the same flag hides the select icon while swiping
 * is allowed. Rows with an update show a dot and darker update text. Clicks on the content area
 * and on the delete button go to the adapter's child-click listener. setCanSwipe and setSelectAll
 * only store flags, so rows show a new swipe flag only once they are rebound.
 */
package com.zalbera.reader.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.utils.DateUtils;
import com.zalbera.reader.utils.ScreenUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FollowBookListAdapter extends BaseQuickAdapter<FollowBookBean, BaseViewHolder> {

    private boolean mCanSwipe = true;
    private boolean mSelectAll = false;

    public FollowBookListAdapter(@Nullable List<FollowBookBean> data) {
        super(R.layout.item_book_shelf, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FollowBookBean item) {
        // The cast requires the root of item_book_shelf to be a SwipeMenuLayout.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.itemView;
        //ios滑动--->false
        swipeMenuLayout.setIos(false)
                //leftSwipe(boolean)---->true
                .setLeftSwipe(true)
                .setSwipeEnable(mCanSwipe);

        // Swiping and selecting exclude each other: while swiping is allowed, the select icon is
        // gone.
        helper.setGone(R.id.iv_select, !mCanSwipe);

        helper.setVisible(R.id.v_dot, item.getIsUpdate());

        if (item.getIsUpdate()) {
            helper.setTextColor(R.id.tv_update_chapter, ContextCompat.getColor(mContext, R.color.black_text));
        } else {
            helper.setTextColor(R.id.tv_update_chapter, ContextCompat.getColor(mContext, R.color.gray_thirdry));
        }

        Glide.with(mContext).load(item.getCover()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0)))
                .into((ImageView) helper.getView(R.id.iv_bookcover));
        helper.setText(R.id.tv_bookname, item.getBook_name());

        // The update line is the update time reformatted to a month-day stamp, then a space, then
        // the chapter name.
        helper.setText(R.id.tv_update_chapter,
                DateUtils.stringToString(item.getUpdated(), "MM-dd") + " " + item.getChapter_name());
        // A value of 1 reads as completed; every other value reads as serial.
        helper.setText(R.id.tv_read_progress, item.getIs_completed() == 1 ? "完本" : "连载");
        helper.addOnClickListener(R.id.rl_content);
        helper.addOnClickListener(R.id.btn_delete);

    }

    /**
     * Nothing is redrawn here, so the caller must refresh the adapter before visible rows change.
     */
    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    public void setSelectAll(boolean selectAll) {
        mSelectAll = selectAll;
    }
}
