/*
 * Keeps the horizontal touch handling but drops the slide: a released turn ends at once, and every
 * frame, moving or not, shows the resting page.
 */
package com.zalbera.reader.view.component.readview.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Switches pages at once, without motion.
 */
public class NonePageAnim extends HorizonPageAnim {

    public NonePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void startAnim() {
        onAnimEnd();
    }

    @Override
    protected void drawMove(Canvas canvas) {
        drawStatic(canvas);
    }
}
