/*
 * Builds a footer for loading the next chapter by pulling up: a label with a frame-animation icon
 * to its left, centred as a group, plus a background colour that can come from XML or from code.
 * The refresh layout calls onStateChanged for the label, onStartAnimator to show and run the
 * animation, and onFinish to stop it and show a result. setLoadmoreFinished flips
 * mLoadmoreFinished; while it is true those callbacks change nothing, keeping the no-data icon and
 * label in place. Colours pass from initView through setPrimaryColors into setPrimaryColor, which
 * paints the background.
 */
package com.zalbera.reader.view.component.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.zalbera.reader.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicReadBookFooter extends RelativeLayout implements RefreshFooter {

    //<editor-fold desc="class variable">
    private static String REFRESH_FOOTER_PULLUP = "上拉加载下一章";
    private static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    private static String REFRESH_HEADER_REFRESHING = "下一章~";
    private static String REFRESH_FOOTER_LOADING = "下一章~";
    private static String REFRESH_FOOTER_FINISH = "加载完成";
    private static String REFRESH_FOOTER_FAILED = "加载失败";
    private static String REFRESH_FOOTER_ALLLOADED = "已全部加载完毕";

    /**
     * Last colour passed to setPrimaryColor; 0 until a colour is set.
     */
    protected int primaryColor;
    private TextView mBottomText;
    private ImageView mProgressView;
    /**
     * Read only by setPrimaryColor and null-checked there; onInitialized does not store the kernel
     * it receives, so it stays null unless other code assigns this protected field.
     */
    protected RefreshKernel refreshKernel;
    private AnimationDrawable mAnimationDrawable;
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * While true, onStartAnimator, onFinish and onStateChanged skip their updates.
     */
    private boolean mLoadmoreFinished = false;//是否加载完成

    /**
     * 初始化组件
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        DensityUtil density = new DensityUtil();
        // At least 60 dp tall, in pixels for the screen density.
        this.setMinimumHeight(density.dip2px(60));
        mBottomText = new TextView(context);
        // The id lets the icon's LEFT_OF rule anchor to the label.
        mBottomText.setId(android.R.id.widget_frame);
        mBottomText.setTextColor(0xff70b78a);
        mBottomText.setTextSize(12);
        mBottomText.setText(REFRESH_HEADER_REFRESHING);
        RelativeLayout.LayoutParams lpHeaderTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpHeaderTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mBottomText, lpHeaderTitle);
        mProgressView = new ImageView(context);
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        // A 30 dp square icon, 10 dp from the label; the CENTER gravity set below centres the pair
        // horizontally.
        RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(density.dip2px(30), density.dip2px(30));
        lpProgress.rightMargin = density.dip2px(10);
        lpProgress.addRule(RelativeLayout.CENTER_VERTICAL);
        lpProgress.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
        addView(mProgressView, lpProgress);
        this.setGravity(Gravity.CENTER);
        mProgressView.setImageResource(R.drawable.anim_refresh);
        // Requires anim_refresh to be an animation-list drawable, otherwise the cast throws
        // ClassCastException during construction.
        mAnimationDrawable = (AnimationDrawable) mProgressView.getDrawable();
        // Colours are read from the library's ClassicsFooter styleable. A value of 0 counts as
        // unset, so a fully transparent colour given in XML is ignored.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);
        // Example: with srlPrimaryColor set and srlAccentColor absent, accentColor is 0 and the
        // second branch passes a one-element array.
        int primaryColor = ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0);
        int accentColor = ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0);
        // setPrimaryColors uses only colors[0]: the background is the primary colour, or
        // transparent (0) when only an accent colour is given.
        if (primaryColor != 0) {
            if (accentColor != 0) {
                this.setPrimaryColors(new int[]{primaryColor, accentColor});
            } else {
                this.setPrimaryColors(new int[]{primaryColor});
            }
        } else if (accentColor != 0) {
            this.setPrimaryColors(new int[]{0, accentColor});
        }
        // Returns the TypedArray to the system for reuse; it must not be read after this.
        ta.recycle();
    }

//</editor-fold>

    //<editor-fold desc="constructor">
    public ClassicReadBookFooter(Context context) {
        super(context);
        this.initView(context, null, 0);
    }

    public ClassicReadBookFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0);
    }

    public ClassicReadBookFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs, defStyleAttr);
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
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {
        // Skipped once all data is loaded so the no-data image is not replaced by a running
        // animation.
        if (!mLoadmoreFinished) {
            mProgressView.setVisibility(View.VISIBLE);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.start();
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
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
            // The layout waits this many milliseconds before closing the footer; 100 keeps the
            // result label up only briefly, and 0 on the other branch closes it at once.
            return 100;
        }

        return 0;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!mLoadmoreFinished) {
            // Unlisted states change nothing. Refreshing hides the icon, and only onStartAnimator
            // shows it again.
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
    public boolean setLoadmoreFinished(boolean noMoreData) {
        // Repaints only when the value changes, but returns true on every call.
        if (this.mLoadmoreFinished != noMoreData) {
            this.mLoadmoreFinished = noMoreData;
            if (noMoreData) {
                // Replaces the shown image while mAnimationDrawable still holds the animation,
                // which the else branch restores.
                this.mProgressView.setImageResource(R.mipmap.ic_refresh_nodata);
                this.mBottomText.setText(REFRESH_FOOTER_ALLLOADED);
            } else {
                // The animation goes back in place of the no-data image.
                this.mProgressView.setImageDrawable(this.mAnimationDrawable);
                this.mProgressView.setVisibility(View.GONE);
                this.mBottomText.setText(REFRESH_FOOTER_PULLUP);
            }

            // Stopped in both directions so the frame animation is never left running behind the
            // no-data image or the hidden icon.
            if (this.mAnimationDrawable != null) {
                this.mAnimationDrawable.stop();
            }
        }

        return true;
    }

    /**
     * Paints the view's background with the colour and, when a kernel is present, hands the same
     * colour to its footer-background request; returns this so calls can be chained.
     */
    public ClassicReadBookFooter setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColor = primaryColor;
        this.setBackgroundColor(this.primaryColor);
        if (this.refreshKernel != null) {
            this.refreshKernel.requestDrawBackgoundForFooter(this.primaryColor);
        }
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Does nothing for an empty array, and nothing when the background is a BitmapDrawable, so
        // an image background is never replaced by a plain colour.
        if (colors.length > 0 && !(this.getBackground() instanceof BitmapDrawable)) {
            this.setPrimaryColor(colors[0]);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {//是否支持水平滑动
        return false;
    }

    //</editor-fold>
}
