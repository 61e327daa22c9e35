/*
 * Vertical notice ticker built on ViewFlipper. Each string becomes a single-line, end-ellipsized
 * text view that fills the flipper. Each notice shows for three seconds and changes with
 * half-second slides that enter from below and leave upward. Each view's click listener captures
 * its own index and text and passes both to whatever listener is set at click time.
 */
package com.zalbera.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One-line notices scrolling up one after another. A click on a notice reports its index in
 * the list given to {@link #addNotice}.
 */
public class NoticeView extends ViewFlipper {

    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    private OnNoticeClickListener mListener;

    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String notice);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height: in goes from 1 to 0 (one height below to in
     * place), out goes from 0 to -1 (up and away).
     */
    private static Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(ANIM_MS);
        return anim;
    }

    /**
     * Replaces the shown notices with these.
     */
    public void addNotice(List<String> notices) {
        // Flipping is stopped before the children are swapped, and this method does not start it
        // again. An empty list leaves no children.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final String notice = notices.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(notice);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNoticeClick(position, notice);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        mListener = listener;
    }
}
