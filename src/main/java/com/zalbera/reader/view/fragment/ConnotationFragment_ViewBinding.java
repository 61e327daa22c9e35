/*
 * Connects ConnotationFragment's channel bar and label to the views with ids ll_channel and
 * tv_channel under the given root. Taps on the bar go through a debouncing listener to
 * onViewClicked. unbind releases these references and the listener, and it can be called only
 * once.
 */
package com.zalbera.reader.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ConnotationFragment_ViewBinding implements Unbinder {
  private ConnotationFragment target;

  private View channelView;

  @UiThread
  public ConnotationFragment_ViewBinding(final ConnotationFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_channel, "field 'mChannelView' and method 'onViewClicked'");
    target.mChannelView = view;
    channelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mChannelTv = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mChannelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnotationFragment target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelView = null;
    target.mChannelTv = null;

    // Removing the listener stops taps from reaching a fragment that has been unbound.
    channelView.setOnClickListener(null);
    channelView = null;
  }
}
