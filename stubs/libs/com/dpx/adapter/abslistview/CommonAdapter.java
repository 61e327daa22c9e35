// Stand-in for the com.dpx.adapter CommonAdapter/ViewHolder library: a small working replacement of the members this app calls.
package com.dpx.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list it keeps by reference, inflating one layout per row and binding it
 * through {@link #a} (which by default calls {@link #convert}). getView accepts a null parent.
 */
public class CommonAdapter<T> extends BaseAdapter {

    /** The context rows are inflated with. */
    protected Context a;
    private final int layoutId;
    private List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.a = context;
        this.layoutId = layoutId;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /** Binds one row. */
    protected void a(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    /** Binds one row, for subclasses that do not override {@link #a}. */
    protected void convert(ViewHolder holder, T item, int position) {
    }

    public List<T> getDatas() {
        return datas;
    }

    /** Shows {@code items} (kept by reference) instead of the current rows. */
    public void refreshItems(List<T> items) {
        datas = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder(LayoutInflater.from(a).inflate(layoutId, parent, false));
        }
        a(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
