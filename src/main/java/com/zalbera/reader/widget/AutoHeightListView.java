/*
 * A ListView whose measured height covers every row instead of a scrolling window.
 */
package com.zalbera.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoHeightListView extends ListView
{

	public AutoHeightListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
	}
	public AutoHeightListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public AutoHeightListView(Context context)
	{
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		
			// The same AT_MOST bound of Integer.MAX_VALUE >> 2, large enough for all rows yet
			// small enough to fit in the spec's size bits.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		
		
	}

}
