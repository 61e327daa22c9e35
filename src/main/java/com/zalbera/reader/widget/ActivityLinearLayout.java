/*
 * Fills a LinearLayout straight from a BaseAdapter without any view recycling, so every item gets
 * its own child view and the layout's height covers all of them.
 */
package com.zalbera.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 撑开高度显示单元项的LinearLayout
 */
public class ActivityLinearLayout extends LinearLayout
{
	public ActivityLinearLayout(Context context)
	{
		this(context, null);
	}

	public ActivityLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	private BaseAdapter adapter;
	private int datasize;

	private void bindLinearLayout(int startindex)
	{
		if(datasize <= 0)return;

		for (int i = 0; i < datasize; i++)
		{
			// Each view is requested with no convertView and no parent and inserted at
			// i+startindex, so startindex must not exceed the current child count or addView
			// throws.
			addView(adapter.getView(i+startindex, null, null), i+startindex);
		}

	}

	public BaseAdapter getAdapter()
	{
		return adapter;
	}

	public void notifyDataSetChanged(int index)
	{
		// Replaces the single child at index with a fresh view for the same adapter position;
		// setAdapter must have been called first so adapter is not null.
		removeViewAt(index);
		addView(adapter.getView(index, null, null), index);
	}

	public void setAdapter(BaseAdapter adapter, int startindex, int datasize)
	{
		this.adapter = adapter;
		this.datasize = datasize;
		bindLinearLayout(startindex);
	}

}
