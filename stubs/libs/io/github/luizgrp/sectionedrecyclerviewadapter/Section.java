// Stand-in for SectionedRecyclerViewAdapter: a small working replacement of the members this app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A run of rows in a {@link SectionedRecyclerViewAdapter}, all inflated from one item layout. */
public abstract class Section {

    private final int itemResourceId;

    public Section(SectionParameters sectionParameters) {
        itemResourceId = sectionParameters.itemResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    /** Number of item rows; 0 gives none. */
    public abstract int getContentItemsTotal();

    /** Builds a holder around a view inflated from the item layout. */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** Binds the item at {@code position} within this section. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Binds the header; these sections have none, so this does nothing. */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
