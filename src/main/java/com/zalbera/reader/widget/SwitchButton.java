/*
 * Drawn toggle switch. Its state lives in mOpened, and its drawing follows mProgress, which moves
 * between 0 and 1 either at once through setOpened or over 200 ms through toggleSwitch. Taps go to
 * the listener, which receives the view so it can commit the change. Each new change cancels the
 * running animator first, so two animators never write mProgress together. onDraw maps mProgress
 * onto the knob position and switches the track colour at the halfway point.
 */
package com.zalbera.reader.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalbera.reader.R;

/**
 * On/off switch. A tap does not change the state: it asks the listener (toggleToOn when off,
 * toggleToOff when on), and the listener commits with {@link #toggleSwitch(boolean)}. Without a
 * listener a tap toggles the switch directly.
 */
public class SwitchButton extends View {

    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    // 0 = off, 1 = on; animated between the two.
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnStateChangedListener mListener;
    private final int mColorOn;

    public interface OnStateChangedListener {
        void toggleToOn(SwitchButton view);

        void toggleToOff(SwitchButton view);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColorOn = ContextCompat.getColor(context, R.color.colorPrimary);
        setClickable(true);
        setOnClickListener(v -> {
            if (mListener == null) {
                toggleSwitch(!mOpened);
            } else if (mOpened) {
                mListener.toggleToOff(this);
            } else {
                mListener.toggleToOn(this);
            }
        });
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Sets the state at once, without animation and without telling the listener.
     */
    public void setOpened(boolean opened) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOpened = opened;
        mProgress = opened ? 1f : 0f;
        invalidate();
    }

    /**
     * Moves to the given state with an animation.
     */
    public void toggleSwitch(boolean opened) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // mOpened changes at once, so isOpened reports the new state while the knob is still
        // moving.
        mOpened = opened;
        // Starting from the current mProgress lets a reversal mid-animation continue from where
        // the knob is, for example from 0.4 back to 0 instead of jumping.
        mAnimator = ValueAnimator.ofFloat(mProgress, opened ? 1f : 0f).setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 46 by 26 dp, for example 92 by 52 px at density 2; resolveSize keeps an
        // exact parent size and caps at an at-most one.
        setMeasuredDimension(resolveSize((int) (46 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mProgress > 0.5f ? mColorOn : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = h * 0.08f;
        // The knob centre runs from left+radius to left+w-radius. With w 92 and h 52, radius is
        // 26, so the centre sits at 26 at 0, 46 at 0.5 and 66 at 1; the knob radius is 26 minus
        // the 8% inset, about 21.8.
        float cx = left + radius + (w - 2 * radius) * mProgress;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }
}
