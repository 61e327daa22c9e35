// Stand-in for SmartRefreshLayout 1.0.x: a small working replacement of the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Hosts one content child plus a header above it and a footer below it. Dragging the content down
 * past the header height refreshes; dragging it up past the footer height (or, with auto
 * load-more, scrolling a RecyclerView to its end) loads more. Header, content and footer move
 * together (translate style). Drags are taken by intercepting touches, not by nested scrolling.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_MS = 250;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mSpinner;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mLoadmoreFinished;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownY;
    private int mDownSpinner;
    private boolean mDragging;
    private final Paint mPaint = new Paint();
    private int mHeaderBackground;
    private int mFooterBackground;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDrawBackgoundForHeader(int backgroundColor) {
            mHeaderBackground = backgroundColor;
            invalidate();
            return this;
        }

        @Override
        public RefreshKernel requestDrawBackgoundForFooter(int backgroundColor) {
            mFooterBackground = backgroundColor;
            invalidate();
            return this;
        }
    };

    private final RecyclerView.OnScrollListener mAutoLoadmore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Only user scrolls (drag or fling) reaching the end load more; programmatic jumps do not.
            if (dy > 0 && mEnableAutoLoadmore && view.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                    && !view.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil density = new DensityUtil();
        mHeaderHeight = density.dip2px(100);
        mFooterHeight = density.dip2px(60);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
                mHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight);
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
                mFooter.onInitialized(mKernel, mFooterHeight, mFooterHeight);
            } else if (mContent == null) {
                setContent(child);
            }
        }
    }

    private void setContent(View content) {
        mContent = content;
        View scrollable = findScrollable(content);
        if (scrollable instanceof RecyclerView) {
            ((RecyclerView) scrollable).addOnScrollListener(mAutoLoadmore);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && child != headerView() && child != footerView()
                && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            setContent(child);
        }
    }

    private View headerView() {
        return mHeader == null ? null : mHeader.getView();
    }

    private View footerView() {
        return mFooter == null ? null : mFooter.getView();
    }

    //<editor-fold desc="layout and drawing">
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        }
        View header = headerView();
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        View footer = footerView();
        if (footer != null) {
            footer.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (mContent != null) {
            mContent.layout(left, top, right, bottom);
        }
        View header = headerView();
        if (header != null) {
            header.layout(left, top - mHeaderHeight, right, top);
        }
        View footer = footerView();
        if (footer != null) {
            footer.layout(left, bottom, right, bottom + mFooterHeight);
        }
        applySpinner();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSpinner > 0 && mHeaderBackground != 0) {
            mPaint.setColor(mHeaderBackground);
            canvas.drawRect(0, getPaddingTop(), getWidth(), getPaddingTop() + mSpinner, mPaint);
        } else if (mSpinner < 0 && mFooterBackground != 0) {
            mPaint.setColor(mFooterBackground);
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(0, bottom + mSpinner, getWidth(), bottom, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    /** Moves header, content and footer by the current spinner offset. */
    private void applySpinner() {
        for (View v : new View[]{mContent, headerView(), footerView()}) {
            if (v != null) {
                v.setTranslationY(mSpinner);
            }
        }
        invalidate();
    }
    //</editor-fold>

    //<editor-fold desc="dragging">
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mState != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownSpinner = mSpinner;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View scrollable = findScrollable(mContent);
                if (dy > mTouchSlop && mEnableRefresh && mHeader != null && !scrollable.canScrollVertically(-1)) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && mEnableLoadmore && mFooter != null && !scrollable.canScrollVertically(1)) {
                    mDragging = true;
                }
                if (mDragging) {
                    mDownY = ev.getY();
                }
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int spinner = mDownSpinner + (int) ((ev.getY() - mDownY) * DRAG_RATE);
                dragTo(spinner);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void dragTo(int spinner) {
        if (spinner > 0 && !mEnableRefresh || spinner < 0 && !mEnableLoadmore) {
            spinner = 0;
        }
        mSpinner = spinner;
        applySpinner();
        if (spinner > 0 && mHeader != null) {
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            mHeader.onPullingDown(spinner / (float) mHeaderHeight, spinner, mHeaderHeight, mHeaderHeight);
        } else if (spinner < 0 && mFooter != null) {
            boolean release = -spinner >= mFooterHeight && !mLoadmoreFinished;
            setState(release ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
            mFooter.onPullingUp(-spinner / (float) mFooterHeight, -spinner, mFooterHeight, mFooterHeight);
        } else {
            setState(RefreshState.None);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadmore();
        } else {
            if (mSpinner > 0 && mHeader != null) {
                mHeader.onReleasing(mSpinner / (float) mHeaderHeight, mSpinner, mHeaderHeight, mHeaderHeight);
            } else if (mSpinner < 0 && mFooter != null) {
                mFooter.onPullReleasing(-mSpinner / (float) mFooterHeight, -mSpinner, mFooterHeight, mFooterHeight);
            }
            close();
        }
    }

    /** The view whose scroll position decides whether a drag pulls the header or footer. */
    private static View findScrollable(View view) {
        if (isScroller(view) || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findScrollable(group.getChildAt(i));
            if (isScroller(found)) {
                return found;
            }
        }
        return view;
    }

    private static boolean isScroller(View view) {
        return view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView;
    }

    private void animateTo(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target).setDuration(ANIM_MS);
        mAnimator.addUpdateListener(a -> {
            mSpinner = (int) a.getAnimatedValue();
            applySpinner();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void close() {
        animateTo(0, () -> setState(RefreshState.None));
    }
    //</editor-fold>

    //<editor-fold desc="states">
    /** Tells both header and footer of every change. */
    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        if (mHeader == null || !mEnableRefresh) {
            close();
            return;
        }
        setState(RefreshState.Refreshing);
        animateTo(mHeaderHeight, null);
        mHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        boolean idle = mState == RefreshState.None || mState == RefreshState.ReleaseToLoad;
        if (!idle || mFooter == null || !mEnableLoadmore || mLoadmoreFinished) {
            if (mState == RefreshState.ReleaseToLoad) {
                close();
            }
            return;
        }
        setState(RefreshState.Loading);
        animateTo(-mFooterHeight, null);
        mFooter.onStartAnimator(this, mFooterHeight, mFooterHeight);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh || mHeader == null) {
            return false;
        }
        // Posted, so that callers setting up their screen after this call finish before onRefresh.
        post(() -> {
            if (mState == RefreshState.None && mEnableRefresh && mHeader != null) {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing && mHeader != null) {
            int delay = mHeader.onFinish(this, success);
            setState(RefreshState.RefreshFinish);
            postDelayed(this::close, Math.max(0, delay));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        if (mState == RefreshState.Loading && mFooter != null) {
            int delay = mFooter.onFinish(this, success);
            setState(RefreshState.LoadFinish);
            postDelayed(this::close, Math.max(0, delay));
        }
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mFooter != null) {
            mFooter.setLoadmoreFinished(finished);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }
    //</editor-fold>

    //<editor-fold desc="setup">
    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        if (header != null) {
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
            header.onInitialized(mKernel, mHeaderHeight, mHeaderHeight);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
            footer.onInitialized(mKernel, mFooterHeight, mFooterHeight);
            footer.setLoadmoreFinished(mLoadmoreFinished);
        }
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = new DensityUtil().dip2px(heightDp);
        if (mHeader != null) {
            mHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight);
        }
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    /** Kept for the API; this layout takes drags by intercepting touches, so the flag changes nothing. */
    @Override
    public RefreshLayout setEnableNestedScroll(boolean enable) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }
    //</editor-fold>
}
