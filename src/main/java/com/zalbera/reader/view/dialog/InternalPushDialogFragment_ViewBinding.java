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

  private View view2131296639;

  private View view2131296637;

  @UiThread
  public InternalPushDialogFragment_ViewBinding(final InternalPushDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_content, "field 'mContentIv' and method 'onViewClicked'");
    target.mContentIv = Utils.castView(view, R.id.iv_content, "field 'mContentIv'", ImageView.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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

    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
  }
}
