package com.zalbera.reader.view.component.readview.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * A simple paper fold: the turning page's edge follows the touch, the part past the fold line is
 * drawn mirrored and paled as the back of the sheet, and the page below shows beyond the fold.
 */
public class SimulationPageAnim extends HorizonPageAnim {

    private final Paint mBackPaint = new Paint();
    private final GradientDrawable mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x55000000, 0x00000000});
    private final GradientDrawable mBackShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x44000000, 0x00000000});

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        // PRE un-turns the previous page: the same fold with the bitmaps' roles swapped.
        if (mDirection == Direction.NEXT) {
            drawFold(canvas, mCurBitmap, mNextBitmap, offset());
        } else {
            drawFold(canvas, mNextBitmap, mCurBitmap, offset() - mScreenWidth);
        }
    }

    /**
     * @param dis turn progress from 0 (flat) to -width (fully turned); the fold sits at width + dis
     *            and the sheet's edge at twice that distance from the right.
     */
    private void drawFold(Canvas canvas, Bitmap turning, Bitmap under, float dis) {
        int w = mScreenWidth;
        int h = mScreenHeight;
        float fold = w + dis;
        float edge = Math.max(0, w + 2 * dis);
        // The back of the sheet: the page colour (its corner pixel), mostly opaque over the mirror.
        mBackPaint.setColor(turning.getPixel(0, 0) & 0x00FFFFFF | 0xCC000000);

        canvas.save();
        canvas.clipRect(fold, 0, w, h);
        canvas.drawBitmap(under, 0, 0, null);
        mFoldShadow.setBounds((int) fold, 0, (int) fold + 40, h);
        mFoldShadow.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.clipRect(0, 0, edge, h);
        canvas.drawBitmap(turning, 0, 0, null);
        canvas.restore();

        canvas.save();
        canvas.clipRect(edge, 0, fold, h);
        canvas.save();
        canvas.scale(-1, 1, fold, 0);
        canvas.drawBitmap(turning, 0, 0, null);
        canvas.restore();
        canvas.drawRect(edge, 0, fold, h, mBackPaint);
        mBackShadow.setBounds((int) Math.max(edge, fold - 30), 0, (int) fold, h);
        mBackShadow.draw(canvas);
        canvas.restore();
    }
}
