/*
 * Lists daily recommendations as one vlayout section of stacked rows. getItemViewType picks the
 * vertical layout for entries with more than one image and the common layout for the rest.
 * onBindViewHolder loads the first image, title and user count, and sets the hot label according
 * to the row's position. It then sizes or fills the extra covers according to the image count. A
 * tap stores the entry's ti before opening SchemeActivity with its action as the uri.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.DialyRecomendBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.SchemeActivity;

import java.util.List;

public class ChannelDialyRecommendAdapter extends DelegateAdapter.Adapter<ChannelDialyRecommendAdapter.ViewHolder> {
    private Context mContext;
    private List<DialyRecomendBean> mRecommendBeans;

    public ChannelDialyRecommendAdapter(Context mContext, List<DialyRecomendBean> mRecommendBeans) {
        this.mContext = mContext;
        this.mRecommendBeans = mRecommendBeans;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The constructor argument is the divider height, so rows are 1 px apart, over a section
        // background set to colorLine.
        LinearLayoutHelper helper = new LinearLayoutHelper(1);
        helper.setBgColor(ContextCompat.getColor(mContext, R.color.colorLine));
        helper.setMargin(0, 0, 0, 0);
        return helper;
    }

    @Override
    public int getItemCount() {
        return mRecommendBeans == null ? 0 : mRecommendBeans.size();
    }

    // items with more than one image use the vertical layout
    @Override
    public int getItemViewType(int position) {
        // Type 1 is the value onCreateViewHolder tests for. Entries with zero or one image fall
        // through to the default type and get the common layout. getImages() must be non-null for
        // every entry.
        if (mRecommendBeans.get(position).getImages().size() > 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public ChannelDialyRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new ChannelDialyRecommendAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel_dialy_recommend_vertical, parent, false));
        }
        return new ChannelDialyRecommendAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel_dialy_recommend_common, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelDialyRecommendAdapter.ViewHolder holder, int position) {

        DialyRecomendBean recommendBean = mRecommendBeans.get(position);
        // A null entry leaves the recycled row exactly as it was, including its old click
        // listener.
        if (recommendBean == null) return;
        // The hot label's state depends on whether the row is at position 0, 3 or 6 (the first,
        // fourth and seventh rows). It is set on every bind, so a recycled row never keeps the
        // setting from another position.
        holder.setGone(R.id.tv_hot_label, position == 0 || position == 3 || position == 6);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.shape_round_rect_solid_gray_radius5);
        Glide.with(mContext).load(recommendBean.getImg_url()).apply(requestOptions).into(holder.mCoverIv);
        holder.mContentTv.setText(recommendBean.getImg_title());
        holder.mRecommendTv.setText(recommendBean.getUser_count());
        holder.itemView.setOnClickListener(view -> {
            ConfigureManager.getInstance().setHeaderTi(recommendBean.getTi());
            Intent intent = new Intent(mContext, SchemeActivity.class);
            intent.putExtra("uri",recommendBean.getAction());
            ActivityNavigator.navigateTo(intent);
        });
        // Single-image rows narrow the cover to a third of the screen width less 60 dp. For
        // example, at 1080 px and 3 px per dp: (1080 - 180) / 3 = 300 px.
        if (recommendBean.getImages().size() == 1) {
            holder.mCoverIv.getLayoutParams().width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60)) / 3;
        }
        // Only vertical-layout rows reach these branches, so iv_cover2 and iv_cover3 must exist in
        // that layout. A row with exactly two images leaves iv_cover3 untouched.
        if (recommendBean.getImages().size() > 1) {
            Glide.with(mContext).load(recommendBean.getImages().get(1)).apply(requestOptions).into((ImageView) holder.getView(R.id.iv_cover2));
        }
        if (recommendBean.getImages().size() > 2) {
            Glide.with(mContext).load(recommendBean.getImages().get(2)).apply(requestOptions).into((ImageView) holder.getView(R.id.iv_cover3));
        }
    }

    static class ViewHolder extends BaseViewHolder {
        private Unbinder mUnbinder;
        @BindView(R.id.iv_cover)
        ImageView mCoverIv;
        @BindView(R.id.tv_content)
        TextView mContentTv;
        @BindView(R.id.tv_recommend_count)
        TextView mRecommendTv;


        public ViewHolder(View view) {
            super(view);
            mUnbinder = ButterKnife.bind(this, view);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            mUnbinder.unbind();
        }
    }
}
