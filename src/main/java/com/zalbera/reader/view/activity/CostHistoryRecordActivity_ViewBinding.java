/*
 * Looks up the purchase-history screen's seven views by id, assigns them to
 * CostHistoryRecordActivity's fields, and nulls them again on unbind. No click listeners are
 * attached, so unbind only has to clear fields, and a second unbind throws because target is
 * already null.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalbera.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CostHistoryRecordActivity_ViewBinding implements Unbinder {
  private CostHistoryRecordActivity target;

  @UiThread
  public CostHistoryRecordActivity_ViewBinding(CostHistoryRecordActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostHistoryRecordActivity_ViewBinding(CostHistoryRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'mErrorView'", LinearLayout.class);
    target.mErrorIv = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mErrorIv'", ImageView.class);
    target.mErrorMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mErrorMessageTv'", TextView.class);
    target.mErrorMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_error_more, "field 'mErrorMoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CostHistoryRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at once instead of touching the fields
    // again.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mTabLayout = null;
    target.mErrorView = null;
    target.mErrorIv = null;
    target.mErrorMessageTv = null;
    target.mErrorMoreTv = null;
  }
}
