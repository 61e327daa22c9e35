/*
 * Builds a pull-down refresh header: a label with a larger frame-animation icon to its left, both
 * created in code and centred as one group. The refresh layout calls onStateChanged to pick the
 * label for each state, onStartAnimator to show and run the animation, and onFinish to stop it and
 * report success or failure. mLoadmoreFinished guards those callbacks, but nothing in this class
 * sets it to true, so each guard passes.
 */
package com.zalbera.reader.view.component.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalbera.reader.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 刷新过程使用gif图片
 **/
public class ClassicGifHeader extends RelativeLayout implements RefreshHeader {

    private static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    private static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    private static String REFRESH_HEADER_FINISH = "刷新完成";
    private static String REFRESH_HEADER_FAILED = "刷新失败";
    private static String REFRESH_HEADER_REFRESHING = "刷~刷~刷~";
    private static String REFRESH_HEADER_LOADING = "刷~刷~刷~";

    private TextView mHeaderText;
    private ImageView mProgressView;
    private AnimationDrawable mAnimationDrawable;
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private boolean mLoadmoreFinished = false;//是否加载完成

    /**
     * 初始化组件
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        DensityUtil density = new DensityUtil();
        // At least 60 dp tall, in pixels for the screen density, whatever the content size.
        this.setMinimumHeight(density.dip2px(60));

        mHeaderText = new TextView(context);
        // The icon's LEFT_OF rule below uses this id as its anchor, so the label must carry it.
        mHeaderText.setId(android.R.id.widget_frame);
        mHeaderText.setTextColor(0xff666666);
        mHeaderText.setTextSize(14);
        mHeaderText.setText(REFRESH_HEADER_PULLDOWN);
        LayoutParams lpHeaderTitle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only vertical centring here; the horizontal position comes from the layout's CENTER
        // gravity set below.
        lpHeaderTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mHeaderText, lpHeaderTitle);

        mProgressView = new ImageView(context);
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        // A 45 dp square icon with 10 dp between it and the label.
        LayoutParams lpProgress = new LayoutParams(density.dip2px(45), density.dip2px(45));
        lpProgress.rightMargin = density.dip2px(10);
        lpProgress.addRule(RelativeLayout.CENTER_VERTICAL);
        lpProgress.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
        addView(mProgressView, lpProgress);

        // Centres the label and icon together as one block, since neither child has a horizontal
        // centre rule of its own.
        this.setGravity(Gravity.CENTER);
        mProgressView.setImageResource(R.drawable.anim_refresh);
        // The cast requires anim_refresh to be an animation-list; another drawable type throws
        // ClassCastException while the header is being built.
        mAnimationDrawable = (AnimationDrawable) mProgressView.getDrawable();
    }

    //<editor-fold desc="constructor">
    public ClassicGifHeader(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ClassicGifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ClassicGifHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }
    //</editor-fold>

    //<editor-fold desc="implement">
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        if (!mLoadmoreFinished) {
            // Makes the icon visible again after onFinish hid it on the previous refresh.
            mProgressView.setVisibility(View.VISIBLE);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.start();
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!mLoadmoreFinished) {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
            mProgressView.setVisibility(View.GONE);
            if (success) {
                mHeaderText.setText(REFRESH_HEADER_FINISH);
            } else {
                mHeaderText.setText(REFRESH_HEADER_FAILED);
            }
            // Returned on every call, since the guard always passes: the layout waits that many
            // milliseconds before closing, so the finished or failed label stays visible briefly.
            return 500;
        }
        return 0;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!mLoadmoreFinished) {
            // Other states leave the label as it is; the icon's visibility is changed only by
            // onStartAnimator and onFinish.
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    mHeaderText.setText(REFRESH_HEADER_PULLDOWN);
                    break;
                case ReleaseToRefresh:
                    mHeaderText.setText(REFRESH_HEADER_RELEASE);
                    break;
                case Refreshing:
                    mHeaderText.setText(REFRESH_HEADER_REFRESHING);
                    break;
                case Loading:
                    mHeaderText.setText(REFRESH_HEADER_LOADING);
                    break;
            }
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {//是否支持水平滑动
        return false;
    }
    //</editor-fold>
}
