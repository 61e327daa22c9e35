package com.zalbera.reader.view.component.readview.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Vertical scrolling: a drag up pulls the next page in from below, a drag down the previous one
 * from above. In the reader a RecyclerView covers the PageView in scroll mode, so this is only a
 * fallback. At rest mNextBitmap shows the current page, as in HorizonPageAnim.
 */
public class ScrollPageAnim extends PageAnimation {

    private Bitmap mCurBitmap;
    private Bitmap mNextBitmap;
    private boolean isMove;
    private boolean noNext;
    private boolean isCancel;
    private float mMoveY;

    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /** Before a full redraw: the page on show is dropped, nothing is left mid-scroll. */
    public void resetBitmap() {
        abortAnim();
        isRunning = false;
    }

    private void swap() {
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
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
                    swap();
                    boolean has = mDirection == Direction.NEXT ? mListener.hasNext() : mListener.hasPrev();
                    if (!has) {
                        swap();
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
    protected void onAnimEnd() {
        super.onAnimEnd();
        if (isCancel) {
            swap();
            isCancel = false;
        }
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

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    @Override
    public Bitmap getBgBitmap() {
        return mNextBitmap;
    }

    @Override
    public void clear() {
        super.clear();
        mCurBitmap.recycle();
        mNextBitmap.recycle();
    }
}
