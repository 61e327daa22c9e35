/*
 * Builds a footer view for a pull-up-to-load list: a centred label with a small frame-animation
 * icon to its left, both created in code. The refresh layout drives it by calling onStateChanged
 * to swap the label, onStartAnimator to show and run the animation, and onFinish to stop it and
 * show a result. setLoadmoreFinished flips the shared mLoadmoreFinished flag; while it is true
 * those three callbacks change nothing, so the no-data icon and label it set stay on screen until
 * the flag is cleared.
 */
package com.zalbera.reader.view.component.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalbera.reader.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 刷新过程使用gif图片
 **/
public class ClassicGifFooter extends RelativeLayout implements RefreshFooter {

    //<editor-fold desc="class variable">
    private static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    private static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    private static String REFRESH_HEADER_REFRESHING = "刷~刷~刷~";
    private static String REFRESH_FOOTER_LOADING = "刷~刷~刷~";
    private static String REFRESH_FOOTER_FINISH = "加载完成";
    private static String REFRESH_FOOTER_FAILED = "加载失败";
    private static String REFRESH_FOOTER_ALLLOADED = "已全部加载完毕";

    /**
     * Carries id android.R.id.widget_frame so the icon's LEFT_OF rule can anchor to it.
     */
    private TextView mBottomText;
    private ImageView mProgressView;
    /**
     * Taken from the icon's drawable during init and reused to restore the icon after the no-data
     * state; start and stop are guarded by null checks.
     */
    private AnimationDrawable mAnimationDrawable;
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Changed only through setLoadmoreFinished; while true, onStartAnimator, onFinish and
     * onStateChanged leave the view as it is.
     */
    private boolean mLoadmoreFinished = false;//是否加载完成

    /**
     * 初始化组件
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        DensityUtil density = new DensityUtil();
        // Ensures at least 60 dp of height, converted to pixels for the screen density.
        this.setMinimumHeight(density.dip2px(60));

        mBottomText = new TextView(context);
        // The label needs this id for the icon's LEFT_OF rule to find it; without it the icon
        // would not sit beside the text.
        mBottomText.setId(android.R.id.widget_frame);
        mBottomText.setTextColor(0xff666666);
        mBottomText.setTextSize(14);
        mBottomText.setText(REFRESH_HEADER_REFRESHING);
        LayoutParams lpHeaderTitle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpHeaderTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mBottomText, lpHeaderTitle);

        mProgressView = new ImageView(context);
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        LayoutParams lpProgress = new LayoutParams(density.dip2px(18), density.dip2px(18));
        lpProgress.rightMargin = density.dip2px(20);
        lpProgress.addRule(RelativeLayout.CENTER_VERTICAL);
        lpProgress.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
        addView(mProgressView, lpProgress);

        mProgressView.setImageResource(R.drawable.anim_refresh);
        // The cast needs anim_refresh to be an animation-list drawable; any other drawable type
        // throws ClassCastException here, during construction.
        mAnimationDrawable = (AnimationDrawable) mProgressView.getDrawable();
    }
//</editor-fold>

    //<editor-fold desc="constructor">
    public ClassicGifFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ClassicGifFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ClassicGifFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }
    //</editor-fold>

    //<editor-fold desc="implement..">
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
    public void onPullReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onPullingUp(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        // Skipped once all data is loaded so the no-data image is not swapped for a running
        // animation.
        if (!mLoadmoreFinished) {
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
                mBottomText.setText(REFRESH_FOOTER_FINISH);
            } else {
                mBottomText.setText(REFRESH_FOOTER_FAILED);
            }
            // The layout takes this as the delay in milliseconds before it closes the footer,
            // leaving the result label readable for half a second; 0 on the other branch lets it
            // close at once.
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
            // States not listed change nothing. Refreshing hides the icon, and only
            // onStartAnimator makes it visible again.
            switch (newState) {
                case None:
                case PullToUpLoad:
                    mBottomText.setText(REFRESH_FOOTER_PULLUP);
                    break;
                case Loading:
                    mBottomText.setText(REFRESH_FOOTER_LOADING);
                    break;
                case ReleaseToLoad:
                    mBottomText.setText(REFRESH_FOOTER_RELEASE);
                    break;
                case Refreshing:
                    mBottomText.setText(REFRESH_HEADER_REFRESHING);
                    mProgressView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        // Only a change of value repaints; a repeat call with the same value leaves the view
        // untouched but still returns true.
        if (mLoadmoreFinished != finished) {
            mLoadmoreFinished = finished;
            if (finished) {
                // The image view's drawable is replaced, but mAnimationDrawable keeps the
                // animation so the else branch can put it back.
                mProgressView.setImageResource(R.mipmap.ic_refresh_nodata);
                mBottomText.setText(REFRESH_FOOTER_ALLLOADED);
            } else {
                // The animation goes back in place of the no-data image.
                mProgressView.setImageDrawable(mAnimationDrawable);
                mProgressView.setVisibility(View.GONE);
                mBottomText.setText(REFRESH_FOOTER_PULLUP);
            }
            // Stopped in both directions so no frame animation keeps running behind the no-data
            // image or the hidden icon.
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
        }
        return true;
    }

    @Override
    public boolean isSupportHorizontalDrag() {//是否支持水平滑动
        return false;
    }
    //</editor-fold>
}
