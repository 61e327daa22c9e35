package com.zalbera.reader.view.component.readview.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * Base of the page-turn animations. PageView feeds it touches and start/touch points; the
 * animation asks its listener whether a page exists that way before turning. At rest mNextBitmap
 * shows the current page. A turn swaps the bitmaps (changePage) so mCurBitmap keeps the page being
 * left while the loader paints the new one into mNextBitmap; a cancelled turn swaps them back when
 * its animation ends.
 */
public abstract class PageAnimation {

    protected View mView;
    protected Scroller mScroller;
    protected OnPageChangeListener mListener;
    protected Direction mDirection = Direction.NONE;
    protected boolean isRunning = false;
    protected boolean isCancel = false;

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;

    protected float mStartX;
    protected float mStartY;
    protected float mTouchX;
    protected float mTouchY;

    protected PageAnimation(int screenWidth, int screenHeight, View view, OnPageChangeListener listener) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mView = view;
        mListener = listener;
        mScroller = new Scroller(view.getContext(), new LinearInterpolator());
        mCurBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
    }

    public void changePage() {
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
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
        if (isCancel) {
            changePage();
            isCancel = false;
        }
    }

    /** Scroll duration in proportion to the distance, 400 ms for a full page. */
    protected int duration(int distance, int full) {
        return Math.max(1, 400 * Math.abs(distance) / Math.max(1, full));
    }

    public void clear() {
        mView = null;
        mCurBitmap.recycle();
        mNextBitmap.recycle();
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    public abstract void startAnim();

    /** The bitmap the loader paints the (new) current page into. */
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    /** The background layer: here the page bitmap itself, which carries the status line. */
    public Bitmap getBgBitmap() {
        return mNextBitmap;
    }

    public enum Direction {
        NONE, NEXT, PRE
    }

    public interface OnPageChangeListener {
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }
}
