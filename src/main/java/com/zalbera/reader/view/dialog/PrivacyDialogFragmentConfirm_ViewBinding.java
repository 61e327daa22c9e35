/*
 * Binds the confirm dialog. The title, policy text and scroll view go straight into fields. The
 * disagree button is stored and also given a click listener, while agree only gets a listener, and
 * both clicks reach onViewClicked. unbind clears the four fields and both listeners, and throws on
 * a second call.
 */
package com.zalbera.reader.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class PrivacyDialogFragmentConfirm_ViewBinding implements Unbinder {
  private PrivacyDialogFragmentConfirm target;

  /**
   * Keeps the clickable views so unbind can detach their listeners; agree has no fragment field,
   * so this is its only reference.
   */
  private View viewDisagree;

  private View viewAgree;

  @UiThread
  public PrivacyDialogFragmentConfirm_ViewBinding(final PrivacyDialogFragmentConfirm target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPrivacyTv = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacyTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btnDisagree' and method 'onViewClicked'");
    target.btnDisagree = Utils.castView(view, R.id.btn_disagree, "field 'btnDisagree'", Button.class);
    viewDisagree = view;
    // The debouncing listener filters rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click method needs this view, so the missing-view message names no field.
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
    PrivacyDialogFragmentConfirm target = this.target;
    // A second unbind throws here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPrivacyTv = null;
    target.mScrollView = null;
    target.btnDisagree = null;

    viewDisagree.setOnClickListener(null);
    viewDisagree = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
