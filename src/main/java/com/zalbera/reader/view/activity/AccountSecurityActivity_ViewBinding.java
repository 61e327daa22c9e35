/*
 * Routes clicks on AccountSecurityActivity's cancel-account row to the activity's onClick through
 * a debouncing listener, and detaches that listener again in unbind; no activity fields are set.
 */
package com.zalbera.reader.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public final class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View cancelAccountRootView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_account_root, "method 'onClick'");
    cancelAccountRootView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps do not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cancelAccountRootView.setOnClickListener(null);
    cancelAccountRootView = null;
  }
}
