/*
 * A pull-down header for SmartRefreshLayout: a frame-animated spinner sits to the left of a status
 * label, and the two are centred as a pair. The refresh layout drives the header. onInitialized
 * hands over the kernel, onStateChanged swaps the label text for each state, onStartAnimator shows
 * and starts the spinner, and onFinish stops and hides it and shows a success or failure label.
 * Each of these three callbacks is gated on mLoadmoreFinished, and while that flag is true the
 * text and spinner are left untouched. The background colour comes from styled attributes or
 * setPrimaryColor and is passed to the kernel once the kernel is known.
 */
package com.zalbera.reader.view.component.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.zalbera.reader.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicReadBookHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Label texts, one per state; the refreshing and loading texts are the same string.
     */
    private static String REFRESH_HEADER_PULLDOWN = "下拉加载上一章";
    private static String REFRESH_HEADER_REFRESHING = "上一章~";
    private static String REFRESH_HEADER_LOADING = "上一章~";
    private static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    private static String REFRESH_HEADER_FINISH = "刷新完成";
    private static String REFRESH_HEADER_FAILED = "刷新失败";
    private AnimationDrawable mAnimationDrawable;
    /**
     * Null until onInitialized runs; until then setPrimaryColor only paints this view and cannot
     * forward the colour to the kernel.
     */
    protected RefreshKernel refreshKernel;
    /**
     * Stays 0 (transparent) until setPrimaryColor runs; onInitialized forwards whatever value is
     * here at that moment.
     */
    protected int primaryColor;
    private TextView mHeaderText;
    private ImageView mProgressView;

    /**
     * Never reassigned in this class, so getSpinnerStyle always reports Translate.
     */
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * When true, onStartAnimator, onFinish and onStateChanged skip all of their work.
     */
    private boolean mLoadmoreFinished = false;


    public ClassicReadBookHeader(Context context) {
        super(context);
        initView(context,null,0);
    }

    public ClassicReadBookHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs,0);
    }

    public ClassicReadBookHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs,defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        DensityUtil density = new DensityUtil();

        // A 60dp minimum height, converted to pixels with the library's density helper.
        setMinimumHeight(density.dip2px(60));
        mHeaderText = new TextView(context);

        // This id lets the progress view's LEFT_OF rule below point at this label.
        mHeaderText.setId(android.R.id.widget_frame);
        mHeaderText.setTextColor(0xff707b8a);
        mHeaderText.setTextSize(12);

        mHeaderText.setText(REFRESH_HEADER_PULLDOWN);
        LayoutParams wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wrapParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mHeaderText,wrapParams);

        mProgressView = new ImageView(context);
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        LayoutParams lpProgress = new LayoutParams(density.dip2px( 30), density.dip2px(30));
        lpProgress.rightMargin = density.dip2px(10);
        lpProgress.addRule(RelativeLayout.CENTER_VERTICAL);
        lpProgress.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
        addView(mProgressView, lpProgress);
        // CENTER gravity centres the label and spinner as one group, so the spinner sits 10dp to
        // the left of the label in the middle of the header.
        setGravity(Gravity.CENTER);
        mProgressView.setImageResource(R.drawable.anim_refresh);
        // The cast requires the drawable resource to be a frame animation; any other drawable type
        // throws ClassCastException during construction.
        mAnimationDrawable = (AnimationDrawable) mProgressView.getDrawable();


        // Reads srlPrimaryColor and srlAccentColor, and treats 0 as "not set".
        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);

        int primaryColor = ta.getColor(R.styleable.ClassicsHeader_srlPrimaryColor, 0);
        int accentColor = ta.getColor(R.styleable.ClassicsHeader_srlAccentColor, 0);
        // setPrimaryColors only uses its first argument, so the accent colour never changes the
        // look; for example, an accent alone in XML leads to setPrimaryColor(0), which gives a
        // transparent background.
        if(primaryColor != 0) {
            if(accentColor != 0) {
                setPrimaryColors(primaryColor, accentColor);
            } else {
                setPrimaryColors(primaryColor);
            }
        } else if(accentColor != 0) {
            setPrimaryColors(0, accentColor);
        }

        // Releases the TypedArray once both colours have been read; it must not be used after
        // this.
        ta.recycle();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int extendHeight, int headerHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int extendHeight, int headerHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int extendHeight, int headerHeight) {
        // The previous onFinish set the spinner to GONE, so it is made visible again before the
        // animation starts.
        if (!mLoadmoreFinished) {
            mProgressView.setVisibility(VISIBLE);
            if (mAnimationDrawable != null) {
               mAnimationDrawable.start();
            }
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean isSuccess) {
        if (!mLoadmoreFinished) {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
            mProgressView.setVisibility(GONE);
            if(isSuccess) {
                mHeaderText.setText(REFRESH_HEADER_FINISH);
            } else {
                mHeaderText.setText(REFRESH_HEADER_FAILED);
            }
            // The library waits this many milliseconds, with the result label showing, before it
            // closes the header; returning 0 closes it with no delay.
            return 100;
        }
        return 0; // loadmore finished need doesn't change
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!mLoadmoreFinished) {
            // None and PullDownToRefresh both restore the pull prompt, which also replaces the
            // finish or failure label that onFinish left; states not listed keep their current
            // text.
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    mHeaderText.setText(REFRESH_HEADER_PULLDOWN);
                    break;
                case Refreshing:
                    mHeaderText.setText(REFRESH_HEADER_REFRESHING);
                    break;
                case ReleaseToRefresh:
                    mHeaderText.setText(REFRESH_HEADER_RELEASE);
                    break;
                case Loading:
                    mHeaderText.setText(REFRESH_HEADER_LOADING);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fluent setter that stores the colour and paints this view's background. If the layout has
     * already initialized the header, it also asks the kernel to draw that colour behind the
     * header.
     */
    public ClassicReadBookHeader setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColor = primaryColor;
        this.setBackgroundColor(primaryColor);
        if (refreshKernel!=null)
            refreshKernel.requestDrawBackgoundForHeader(this.primaryColor);
        return this;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // The layout calls this and the current colour is passed on at once, so a colour set
        // earlier, while the kernel was still null, still reaches it.
        refreshKernel = kernel;
        refreshKernel.requestDrawBackgoundForHeader(primaryColor);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            // A bitmap background is kept as it is; otherwise only the first colour is applied and
            // any others are ignored. An empty array does nothing.
            if (!(getBackground() instanceof BitmapDrawable)) {
                setPrimaryColor(colors[0]);
            }
        }
    }

    @NonNull
    @Override
    public View getView() {
        // The header is its own view, so the layout adds this instance directly.
        return this;
    }
}
