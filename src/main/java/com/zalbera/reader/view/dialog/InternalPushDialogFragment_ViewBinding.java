/*
 * Binds InternalPushDialogFragment's views for ButterKnife: iv_content is both the mContentIv
 * field and a click target, iv_close is only a click target, and both clicks go to onViewClicked.
 * unbind nulls the field and removes both listeners.
 */
package com.zalbera.reader.view.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class InternalPushDialogFragment_ViewBinding implements Unbinder {
  private InternalPushDialogFragment target;

  private View viewContent;

  private View viewClose;

  @UiThread
  public InternalPushDialogFragment_ViewBinding(final InternalPushDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click, and the description names both uses so an
    // error for a missing view mentions each.
    view = Utils.findRequiredView(source, R.id.iv_content, "field 'mContentIv' and method 'onViewClicked'");
    // castView checks that the view is an ImageView before it is assigned to the field.
    target.mContentIv = Utils.castView(view, R.id.iv_content, "field 'mContentIv'", ImageView.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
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
    InternalPushDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentIv = null;

    // Removing the listeners drops their reference to the fragment.
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
