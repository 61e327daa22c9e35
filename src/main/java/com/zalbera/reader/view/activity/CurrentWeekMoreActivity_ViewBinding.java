/*
 * Connects the activity's refresh layout and recycler view fields to the views with the matching
 * ids, and unbind clears them again. It holds the activity until unbind runs, and only one unbind
 * is allowed.
 */
package com.zalbera.reader.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CurrentWeekMoreActivity_ViewBinding implements Unbinder {
  private CurrentWeekMoreActivity target;

  @UiThread
  public CurrentWeekMoreActivity_ViewBinding(CurrentWeekMoreActivity target) {
    // Uses the window's decor view as the root to search, so both ids must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentWeekMoreActivity_ViewBinding(CurrentWeekMoreActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentWeekMoreActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
