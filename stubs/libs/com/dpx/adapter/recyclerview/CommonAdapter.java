// Stand-in for the com.dpx.adapter CommonAdapter/ViewHolder library: a small working replacement of the members this app calls.
package com.dpx.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a list it keeps by reference, one layout per row, bound by {@link #d}. */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /** The context rows are inflated with. */
    protected Context e;
    private final int layoutId;
    private List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.e = context;
        this.layoutId = layoutId;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /** Binds one row; {@code position} is the adapter position. */
    protected abstract void d(ViewHolder holder, T t, int position);

    public List<T> getDatas() {
        return datas;
    }

    /** Shows {@code items} (kept by reference) instead of the current rows. */
    public void refreshItems(List<T> items) {
        datas = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(e).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        d(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
