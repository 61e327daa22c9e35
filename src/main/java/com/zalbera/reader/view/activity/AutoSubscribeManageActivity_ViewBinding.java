/*
 * Assigns AutoSubscribeManageActivity's error message text view from the layout and nulls it in
 * unbind; no click handlers are bound. The view must exist, since findRequiredViewAsType throws
 * when the id is missing or the type differs.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class AutoSubscribeManageActivity_ViewBinding implements Unbinder {
  private AutoSubscribeManageActivity target;

  @UiThread
  public AutoSubscribeManageActivity_ViewBinding(AutoSubscribeManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoSubscribeManageActivity_ViewBinding(AutoSubscribeManageActivity target, View source) {
    this.target = target;

    target.mErrorMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mErrorMessageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoSubscribeManageActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorMessageTv = null;
  }
}
