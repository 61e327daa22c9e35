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
import com.scwang.smartrefresh.layout.api.RefreshInternal;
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

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DensityUtil density = new DensityUtil();
        mHeaderHeight = density.dip2px(100);
        mFooterHeight = density.dip2px(60);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    /** The first child that is neither header nor footer becomes the content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A header or footer placed in the XML layout is never adopted as mHeader or mFooter here,
        // so it is neither measured nor laid out and stays invisible; the real layout takes such
        // children as its header and footer, while this stub attaches them only through
        // setRefreshHeader and setRefreshFooter.
        if (mContent == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            mContent = child;
            View scrollable = findScrollable(child);
            // Auto load-more is hooked only onto a RecyclerView found in the content; a list view
            // or other scrolling content here loads more only by pulling up. The real layout also
            // watches list views.
            if (scrollable instanceof RecyclerView) {
                ((RecyclerView) scrollable).addOnScrollListener(mAutoLoadmore);
            }
        }
    }

    private static View viewOf(RefreshInternal part) {
        return part == null ? null : part.getView();
    }

    //<editor-fold desc="layout and drawing">
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        measureExactly(mContent, innerW, innerH);
        measureExactly(viewOf(mHeader), innerW, mHeaderHeight);
        measureExactly(viewOf(mFooter), innerW, mFooterHeight);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        place(mContent, left, top, right, bottom);
        place(viewOf(mHeader), left, top - mHeaderHeight, right, top);
        place(viewOf(mFooter), left, bottom, right, bottom + mFooterHeight);
        applySpinner();
    }

    private static void measureExactly(View view, int width, int height) {
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    private static void place(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.layout(left, top, right, bottom);
        }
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
        for (View v : new View[]{mContent, viewOf(mHeader), viewOf(mFooter)}) {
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
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View scrollable = findScrollable(mContent);
                // With no header or footer set, that direction never starts a drag here. The real
                // layout supplies a default header and footer when none is given.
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
                // The pull follows the finger at a fixed half rate with no upper limit. The real
                // layout damps the pull more and more as it nears a maximum drag height.
                int spinner = (int) ((ev.getY() - mDownY) * DRAG_RATE);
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
        finish(RefreshState.Refreshing, mHeader, RefreshState.RefreshFinish, success);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        finish(RefreshState.Loading, mFooter, RefreshState.LoadFinish, success);
        return this;
    }

    /** Ends the running state with the part's finish look, then closes after the delay it asks for. */
    private void finish(RefreshState running, RefreshInternal part, RefreshState finished, boolean success) {
        if (mState == running && part != null) {
            int delay = part.onFinish(this, success);
            setState(finished);
            postDelayed(this::close, Math.max(0, delay));
        }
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
        replace(mHeader, header, mHeaderHeight);
        mHeader = header;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        replace(mFooter, footer, mFooterHeight);
        mFooter = footer;
        if (footer != null) {
            footer.setLoadmoreFinished(mLoadmoreFinished);
        }
        return this;
    }

    private void replace(RefreshInternal old, RefreshInternal part, int height) {
        if (old != null) {
            removeView(old.getView());
        }
        if (part != null) {
            addView(part.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, height));
            part.onInitialized(mKernel, height, height);
        }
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
