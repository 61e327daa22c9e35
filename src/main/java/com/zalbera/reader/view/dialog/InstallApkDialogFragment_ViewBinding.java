/*
 * Binds InstallApkDialogFragment's progress bar to mProgressbar and routes taps on the cancel view
 * to the no-argument onViewClicked for ButterKnife. unbind nulls the field and detaches the
 * listener.
 */
package com.zalbera.reader.view.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class InstallApkDialogFragment_ViewBinding implements Unbinder {
  private InstallApkDialogFragment target;

  private View viewCancelDown;

  @UiThread
  public InstallApkDialogFragment_ViewBinding(final InstallApkDialogFragment target, View source) {
    this.target = target;

    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar_updown, "field 'mProgressbar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel_down, "method 'onViewClicked'");
    viewCancelDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallApkDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's handler sees a null progress bar and skips updates, while a
    // running download carries on.
    target.mProgressbar = null;

    viewCancelDown.setOnClickListener(null);
    viewCancelDown = null;
  }
}
