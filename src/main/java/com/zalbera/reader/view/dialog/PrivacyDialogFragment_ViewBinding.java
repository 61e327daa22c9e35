/*
 * Binds the first privacy dialog. Only the policy text is stored in a field. The disagree and
 * agree buttons are looked up just to attach debouncing listeners that forward clicks to
 * onViewClicked. unbind nulls the field, detaches both listeners, and throws if it has already
 * run.
 */
package com.zalbera.reader.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class PrivacyDialogFragment_ViewBinding implements Unbinder {
  private PrivacyDialogFragment target;

  /**
   * These are the only references to the buttons, and unbind needs them to remove the listeners.
   */
  private View viewDisagree;

  private View viewAgree;

  @UiThread
  public PrivacyDialogFragment_ViewBinding(final PrivacyDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mPrivacyTv = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onViewClicked'");
    viewDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDialogFragment target = this.target;
    // A repeated unbind fails here rather than dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacyTv = null;

    viewDisagree.setOnClickListener(null);
    viewDisagree = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
