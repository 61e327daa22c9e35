/*
 * Recommendation item for a channel page with a cover image, a title, a user count and a hot
 * label. Tangram calls cellInited to give clicks to the cell. It then calls postBindView, which
 * parses the extras as a DialyRecomendBean, loads the cover with a placeholder, sets the texts,
 * hides the hot label and sizes the cover. The views come from ChannelRecommendView_ViewBinding,
 * which runs once in init.
 */
package com.zalbera.reader.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.DialyRecomendBean;
import com.zalbera.reader.utils.JsonSerializerHelper;
import com.zalbera.reader.utils.ScreenUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.CellRender;

import org.json.JSONException;

/**
 * 频道常规推荐
 */
public class ChannelRecommendView extends FrameLayout {
    @BindView(R.id.iv_cover)
    ImageView mCoverIv;
    @BindView(R.id.tv_content)
    TextView mContentTv;
    @BindView(R.id.tv_recommend_count)
    TextView mRecommendTv;
    @BindView(R.id.tv_hot_label)
    TextView mHotTv;

    public ChannelRecommendView(@NonNull Context context) {
        this(context, null);
    }

    public ChannelRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates before binding, so the four ids exist under this view.
        inflate(getContext(), R.layout.item_channel_dialy_recommend_common, this);
        ButterKnife.bind(this);
    }


    @CellRender
    public void cellInited(BaseCell cell) throws JSONException {
        setOnClickListener(cell);
    }

    @CellRender
    public void postBindView(BaseCell cell) {
        // A null result returns early, so no view is changed, and that includes the cover width.
        DialyRecomendBean bean = JsonSerializerHelper.deserialize(cell.extras.toString(), DialyRecomendBean.class);
        if (bean == null) {
            return;
        }
        //加载封面
        RequestOptions globeOptions = new RequestOptions();
        // The gray rounded-rectangle drawable is shown while the cover image loads.
        globeOptions.placeholder(R.drawable.shape_round_rect_solid_gray_radius5);
        Glide.with(this).load(bean.getImg_url()).apply(globeOptions).into(mCoverIv);
        mContentTv.setText(bean.getImg_title());
        mRecommendTv.setText(bean.getUser_count());
        // The hot label is hidden on every item bound here, and GONE means it takes no layout
        // space.
        mHotTv.setVisibility(View.GONE);
        // The cover width is a third of the screen width minus 60 dp. For example, on a 1080 px
        // screen where 60 dp is 180 px, the width is (1080 - 180) / 3 = 300 px. Integer division
        // drops any remainder.
        mCoverIv.getLayoutParams().width=(ScreenUtils.getScreenWidth()-ScreenUtils.dpToPx(60))/3;
    }

    @CellRender
    public void postUnBindView(BaseCell cell) {

    }

}
