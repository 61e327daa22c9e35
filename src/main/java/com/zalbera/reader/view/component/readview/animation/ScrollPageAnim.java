package com.zalbera.reader.view.component.readview.animation;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Vertical scrolling: a drag up pulls the next page in from below, a drag down the previous one
 * from above. In the reader a RecyclerView covers the PageView in scroll mode, so this is only a
 * fallback. It swaps the bitmaps itself when a drag starts. The bitmaps carry the page margins,
 * so the margin arguments go unused.
 */
public class ScrollPageAnim extends PageAnimation {

    private boolean isMove;
    private boolean noNext;
    private float mMoveY;

    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    /** Before a full redraw: the page on show is dropped, nothing is left mid-scroll. */
    public void resetBitmap() {
        abortAnim();
        isRunning = false;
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
                isMove = false;
                noNext = false;
                isCancel = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                    isMove = Math.abs(mStartY - y) > slop;
                    if (!isMove) break;
                    setDirection(y < mStartY ? Direction.NEXT : Direction.PRE);
                    // The loader paints the new page into mNextBitmap, so keep the old one aside.
                    changePage();
                    boolean has = mDirection == Direction.NEXT ? mListener.hasNext() : mListener.hasPrev();
                    if (!has) {
                        changePage();
                        noNext = true;
                    }
                } else if (!noNext) {
                    isCancel = mDirection == Direction.NEXT ? y > mMoveY : y < mMoveY;
                }
                if (noNext) return true;
                mMoveY = y;
                isRunning = true;
                mView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove || noNext) return true;
                if (isCancel) {
                    mListener.pageCancel();
                }
                startAnim();
                mView.invalidate();
                break;
        }
        return true;
    }

    @Override
    public void startAnim() {
        isRunning = true;
        float target = mStartY;
        if (!isCancel) {
            target += mDirection == Direction.NEXT ? -mScreenHeight : mScreenHeight;
        }
        int dy = (int) (target - mTouchY);
        mScroller.startScroll(0, (int) mTouchY, 0, dy, duration(dy, mScreenHeight));
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isRunning) {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            return;
        }
        float dis = mTouchY - mStartY;
        if (mDirection == Direction.NEXT) {
            dis = Math.max(-mScreenHeight, Math.min(0, dis));
            canvas.drawBitmap(mCurBitmap, 0, dis, null);
            canvas.drawBitmap(mNextBitmap, 0, dis + mScreenHeight, null);
        } else {
            dis = Math.min(mScreenHeight, Math.max(0, dis));
            canvas.drawBitmap(mCurBitmap, 0, dis, null);
            canvas.drawBitmap(mNextBitmap, 0, dis - mScreenHeight, null);
        }
    }

}
