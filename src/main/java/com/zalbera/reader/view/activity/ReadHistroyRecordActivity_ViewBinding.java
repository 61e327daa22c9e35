/*
 * Binds ReadHistroyRecordActivity's three error views by id on construction and clears them on
 * unbind. No clicks are wired, so unbind only nulls fields. A second unbind throws because target
 * is already null.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ReadHistroyRecordActivity_ViewBinding implements Unbinder {
  private ReadHistroyRecordActivity target;

  @UiThread
  public ReadHistroyRecordActivity_ViewBinding(ReadHistroyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadHistroyRecordActivity_ViewBinding(ReadHistroyRecordActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so the layout must provide an ImageView and two TextViews
    // under these ids, or binding fails.
    target.mErrorIv = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mErrorIv'", ImageView.class);
    target.mErrorMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mErrorMessageTv'", TextView.class);
    target.mErrorMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_error_more, "field 'mErrorMoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadHistroyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorIv = null;
    target.mErrorMessageTv = null;
    target.mErrorMoreTv = null;
  }
}
