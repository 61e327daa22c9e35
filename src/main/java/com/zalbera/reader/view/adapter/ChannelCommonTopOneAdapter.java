/*
 * Shows one featured book as a single-row vlayout section: cover, title and intro, tinted with a
 * color pair chosen by colorPosition. The DelegateAdapter gets a LinearLayoutHelper, inflates
 * item_channel_top_one_common and then binds it from the constructor's BookBean. Binding hides the
 * score and sets a click that stores the book's ti in ConfigureManager before opening
 * SchemeActivity with the book's action as the uri. ButterKnife binds the holder's views when the
 * holder is built.
 */
package com.zalbera.reader.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.view.activity.SchemeActivity;

public class ChannelCommonTopOneAdapter extends DelegateAdapter.Adapter<ChannelCommonTopOneAdapter.ViewHolder> {
    private Context mContext;
    private BookBean bookBean;
    private int colorPosition;
    /**
     * Background tints, indexed in step with textColors so each background gets its matching intro
     * text color.
     */
    private int[] bgColors = new int[]{
            Color.parseColor("#FFEEF4F0"),
            Color.parseColor("#FFF2F8FF"),
            Color.parseColor("#FFF7F5E8"),
            Color.parseColor("#FFFFF2F2")};
    private int[] textColors = new int[]{
            Color.parseColor("#FF6A8A6F"),
            Color.parseColor("#FF6C7587"),
            Color.parseColor("#FF847A6B"),
            Color.parseColor("#FF845050")};


    public ChannelCommonTopOneAdapter(Context mContext, BookBean bookBean, int colorPosition) {
        this.mContext = mContext;
        this.bookBean = bookBean;
        this.colorPosition = colorPosition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, since the adapter holds a single book.
        return 1;
    }

    @Override
    public ChannelCommonTopOneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelCommonTopOneAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel_top_one_common, parent, false));
    }

    /**
     * Drops the last character of the score and appends 分. For example, "9.2X" becomes "9.2分" and
     * a one-character score such as "9" becomes just "分". A null or empty score gives "0分".
     */
    public String splitScore(String score) {
        if (TextUtils.isEmpty(score)) {
            return "0分";
        }
        return score.substring(0, score.length() - 1) + "分";
    }

    @Override
    public void onBindViewHolder(ChannelCommonTopOneAdapter.ViewHolder holder, int position) {
        Glide.with(mContext).load(bookBean.getCover()).into(holder.iv);
        holder.mTitle.setText(bookBean.getBook_name());
        // The score is not shown for this row; GONE also removes it from the layout.
        holder.mScore.setVisibility(View.GONE);
        holder.mIntro.setText(bookBean.getIntro());
        // colorPosition cycles through the four color pairs; for example, colorPosition 6 gives
        // index 2, the third pair.
        int colorIndex = colorPosition % 4;
        // mutate() gives this view its own drawable state, so recoloring one row does not tint
        // other views that share the same background resource. The cast requires the layout's
        // background to be a GradientDrawable, such as a shape drawable.
        GradientDrawable bgDrawable = (GradientDrawable) holder.viewBg.getBackground().mutate();
        bgDrawable.setColor(bgColors.length > colorIndex ? bgColors[colorIndex] : bgColors[0]);
        holder.mIntro.setTextColor(textColors.length > colorIndex ? textColors[colorIndex] : textColors[0]);
        holder.itemView.setOnClickListener(v -> {
            ConfigureManager.getInstance().setHeaderTi(bookBean.getTi());
            Intent intent=new Intent(mContext, SchemeActivity.class);
            intent.putExtra("uri",bookBean.getAction());
            ActivityNavigator.navigateTo(intent);
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private Unbinder mUnbinder;
        @BindView(R.id.iv_cover)
        ImageView iv;
        @BindView(R.id.tv_book_name)
        TextView mTitle;
        @BindView(R.id.tv_score)
        TextView mScore;
        @BindView(R.id.tv_intro)
        TextView mIntro;
        @BindView(R.id.viewBg)
        View viewBg;

        public ViewHolder(View view) {
            super(view);
            mUnbinder = ButterKnife.bind(this, view);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            // The views are unbound only when the garbage collector finalizes the holder.
            mUnbinder.unbind();
        }
    }

}
