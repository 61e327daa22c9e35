/*
 * Binds the diagnosis screen's four views into CheckNetworkActivity and sends clicks on the button
 * to onViewClicked; unbind reverses both. The button view is also kept here so its listener can
 * still be cleared after the activity's fields are nulled. Calling unbind twice throws.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class CheckNetworkActivity_ViewBinding implements Unbinder {
  private CheckNetworkActivity target;

  private View mBtnView;

  @UiThread
  public CheckNetworkActivity_ViewBinding(CheckNetworkActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckNetworkActivity_ViewBinding(final CheckNetworkActivity target, View source) {
    this.target = target;

    View view;
    target.mDomainNameEt = Utils.findRequiredViewAsType(source, R.id.domainName, "field 'mDomainNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    mBtnView = view;
    // Suppressing rapid repeat clicks keeps a double tap from starting a run and stopping it at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckNetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDomainNameEt = null;
    target.mBtn = null;
    target.mProgressBar = null;
    target.mContentTv = null;

    // Clearing the listener drops its captured reference to the activity.
    mBtnView.setOnClickListener(null);
    mBtnView = null;
  }
}
