package com.zalbera.reader.view.component.readview.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The page being left slides off over the next one (or the previous page slides back in), with a
 * shadow along its moving edge.
 */
public class CoverPageAnim extends HorizonPageAnim {

    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float dis = offset();
        float edge;
        if (mDirection == Direction.NEXT) {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.drawBitmap(mCurBitmap, dis, 0, null);
            edge = mScreenWidth + dis;
        } else {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            canvas.drawBitmap(mNextBitmap, dis - mScreenWidth, 0, null);
            edge = dis;
        }
        mShadow.setBounds((int) edge, 0, (int) edge + 30, mScreenHeight);
        mShadow.draw(canvas);
    }
}
