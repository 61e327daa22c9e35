/*
 * Draws the replaced characters at a font size of their own and shifts the baseline so they sit
 * vertically centred within the line, whatever its height.
 */
package com.zalbera.reader.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.zalbera.reader.utils.ScreenUtils;

public class CustomVerticalCenterSpan extends ReplacementSpan {
    private int fontSizeSp;
    public CustomVerticalCenterSpan(int fontSizeSp) {
        this.fontSizeSp = fontSizeSp;
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        // Works on a copy, so the paint shared with the rest of the text keeps its size.
        TextPaint textPaint = new TextPaint(srcPaint);
        textPaint.setTextSize(ScreenUtils.dpToPx(fontSizeSp));
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,int start, int end, float x, int top, int y, int bottom, Paint paint) {
        final CharSequence tempSS = text.subSequence(start, end);
        final Paint mPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // Moves the baseline so the text's centre, y plus (ascent + descent) / 2, lands on the
        // line centre (top + bottom) / 2. E.g. top 0, bottom 60, y 45, ascent -30, descent 8: text
        // centre 34, line centre 30, baseline 45 - 4 = 41.
        int centerY = y - ((fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - (bottom + top) / 2);
        /*以总高度的中线-字体高度一半的位置为起始线*/

        canvas.drawText(tempSS.toString(),x, centerY,mPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        final CharSequence tempSS = text.subSequence(start, end);
        Paint mPaint = getCustomTextPaint(paint);
        // The width is measured with the resized paint; fm is left unchanged, so this span does
        // not alter the line's ascent or descent.
        return (int) mPaint.measureText(tempSS.toString());
    }
}
