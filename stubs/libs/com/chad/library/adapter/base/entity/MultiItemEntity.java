// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a small working replacement of the members this app calls.
package com.chad.library.adapter.base.entity;

/** An item that tells a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter} its view type. */
public interface MultiItemEntity {
    int getItemType();
}
