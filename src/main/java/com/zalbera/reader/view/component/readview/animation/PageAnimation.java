package com.zalbera.reader.view.component.readview.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Base of the page-turn animations. PageView feeds it touches and start/touch points; the
 * animation asks its listener whether a page exists that way before turning.
 */
public abstract class PageAnimation {

    protected View mView;
    protected Scroller mScroller;
    protected OnPageChangeListener mListener;
    protected Direction mDirection = Direction.NONE;
    protected boolean isRunning = false;

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mMarginWidth;
    protected int mMarginHeight;

    protected float mStartX;
    protected float mStartY;
    protected float mTouchX;
    protected float mTouchY;

    protected PageAnimation(int screenWidth, int screenHeight, View view, OnPageChangeListener listener) {
        this(screenWidth, screenHeight, 0, 0, view, listener);
    }

    protected PageAnimation(int screenWidth, int screenHeight, int marginWidth, int marginHeight,
                            View view, OnPageChangeListener listener) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;
        mView = view;
        mListener = listener;
        mScroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    public void setTouchPoint(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /** Advances the running scroll on every computeScroll; the end of the scroll ends the animation. */
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            setTouchPoint(x, y);
            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                onAnimEnd();
            }
            mView.postInvalidate();
        }
    }

    /** Jumps to the end of a running animation. */
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            onAnimEnd();
            mView.postInvalidate();
        }
    }

    protected void onAnimEnd() {
        isRunning = false;
    }

    /** Scroll duration in proportion to the distance, 400 ms for a full page. */
    protected int duration(int distance, int full) {
        return Math.max(1, 400 * Math.abs(distance) / Math.max(1, full));
    }

    public void clear() {
        mView = null;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    public abstract void startAnim();

    /** The bitmap the loader paints the (new) current page into. */
    public abstract Bitmap getNextBitmap();

    /** The background layer: here the page bitmap itself, which carries the status line. */
    public abstract Bitmap getBgBitmap();

    public enum Direction {
        NONE, NEXT, PRE
    }

    public interface OnPageChangeListener {
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }
}
