/*
 * A GridView that ignores drag gestures and measures itself to the full height of all its rows
 * instead of a scrolling window.
 */
package com.zalbera.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class AutoHeightGridView extends GridView {

	public AutoHeightGridView(Context context) {
		super(context);
	}

	public AutoHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoHeightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Consuming ACTION_MOVE here keeps the grid from ever scrolling, while down and up events
		// still reach super so item clicks keep working.
		if (action == MotionEvent.ACTION_MOVE)
			return true; // disable user scrolling
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// An AT_MOST spec of Integer.MAX_VALUE >> 2 is a height bound the grid never reaches, so
		// it reports the height of every row; the shift keeps the value inside the spec's size
		// bits.
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));

	}

}
