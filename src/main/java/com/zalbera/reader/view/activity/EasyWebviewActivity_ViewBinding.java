/*
 * Connects EasyWebviewActivity's fields to the views with the matching ids. The back and option
 * views both route their clicks to onViewClicked through a debouncing listener. Those two views
 * are kept in fields so unbind can detach their listeners after clearing the activity's fields. A
 * second unbind throws.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class EasyWebviewActivity_ViewBinding implements Unbinder {
  private EasyWebviewActivity target;

  private View backView;

  private View optionView;

  @UiThread
  public EasyWebviewActivity_ViewBinding(EasyWebviewActivity target) {
    // Searches from the window's decor view, so every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyWebviewActivity_ViewBinding(final EasyWebviewActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the layout has no view with this id. The description names both the field and the
    // click method, so the message shows what needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mContentWv = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mContentWv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'mOptionTv' and method 'onViewClicked'");
    // The option view is found first and then checked as a TextView, because it serves both as a
    // field and as a click target.
    target.mOptionTv = Utils.castView(view, R.id.tv_option, "field 'mOptionTv'", TextView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_updown, "field 'mProgressBar'", ProgressBar.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", RelativeLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'mErrorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyWebviewActivity target = this.target;
    // After the first unbind target is null, so a repeat call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mContentWv = null;
    target.mOptionTv = null;
    target.mProgressBar = null;
    target.mContentView = null;
    target.mErrorView = null;

    // Removing the listeners means the views no longer hold the activity through the click
    // callbacks.
    backView.setOnClickListener(null);
    backView = null;
    optionView.setOnClickListener(null);
    optionView = null;
  }
}
