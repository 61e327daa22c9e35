package com.zalbera.reader.view.component.readview.animation;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Left/right page turns; PageView swaps the bitmaps (changePage) before the loader paints the new page.
 */
public abstract class HorizonPageAnim extends PageAnimation {

    private float mMoveX = 0;
    private boolean isMove = false;
    private boolean noNext = false;

    protected HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                setStartPoint(x, y);
                mMoveX = 0;
                isMove = false;
                noNext = false;
                isCancel = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                    if (!isMove) break;
                    // The first real move decides the direction and turns the page in the loader.
                    if (!turn(x > mStartX ? Direction.PRE : Direction.NEXT)) {
                        noNext = true;
                        return true;
                    }
                } else if (noNext) {
                    return true;
                } else {
                    // Moving back against the turn cancels it on release.
                    isCancel = mDirection == Direction.NEXT ? x > mMoveX : x < mMoveX;
                }
                mMoveX = x;
                isRunning = true;
                mView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isMove) {
                    // A tap: left half goes back, right half goes forward.
                    if (!turn(x < mScreenWidth / 2f ? Direction.PRE : Direction.NEXT)) {
                        return true;
                    }
                } else if (noNext) {
                    return true;
                }
                if (isCancel) {
                    mListener.pageCancel();
                }
                startAnim();
                mView.invalidate();
                break;
        }
        return true;
    }

    private boolean turn(Direction direction) {
        setDirection(direction);
        return direction == Direction.NEXT ? mListener.hasNext() : mListener.hasPrev();
    }

    /** Slides the touch point to a full page away from the start, or back to it when cancelled. */
    @Override
    public void startAnim() {
        isRunning = true;
        float target = mStartX;
        if (!isCancel) {
            target += mDirection == Direction.NEXT ? -mScreenWidth : mScreenWidth;
        }
        int dx = (int) (target - mTouchX);
        mScroller.startScroll((int) mTouchX, 0, dx, 0, duration(dx, mScreenWidth));
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            drawStatic(canvas);
        }
    }

    /** Page offset of the drag: negative towards NEXT, positive towards PRE, within one page. */
    protected float offset() {
        float dis = mTouchX - mStartX;
        return mDirection == Direction.NEXT ? Math.max(-mScreenWidth, Math.min(0, dis))
                : Math.min(mScreenWidth, Math.max(0, dis));
    }

    protected void drawStatic(Canvas canvas) {
        canvas.drawBitmap(mNextBitmap, 0, 0, null);
    }

    protected abstract void drawMove(Canvas canvas);
}
