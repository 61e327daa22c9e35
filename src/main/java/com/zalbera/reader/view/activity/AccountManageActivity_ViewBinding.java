/*
 * Binds AccountManageActivity to its layout. Two text views for the account id and phone are
 * assigned to the activity's fields. Three row views get click listeners that all forward to the
 * activity's single onClick, which tells them apart by the view passed in. Each row is kept in a
 * field only so unbind can detach its listener.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public final class AccountManageActivity_ViewBinding implements Unbinder {
  private AccountManageActivity target;

  private View accountRootView;

  private View phoneRootView;

  private View accountSafeRootView;

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target, View source) {
    this.target = target;

    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'tvAccountId'", TextView.class);
    target.tvAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'tvAccountPhone'", TextView.class);

    View view;
    // findRequiredView throws if the layout lacks the id, so a renamed or removed row fails here
    // at bind time rather than later at click time.
    view = Utils.findRequiredView(source, R.id.account_root, "method 'onClick'");
    accountRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_root, "method 'onClick'");
    phoneRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_safe_root, "method 'onClick'");
    accountSafeRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountManageActivity target = this.target;
    // After the first unbind, target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountId = null;
    target.tvAccountPhone = null;

    // Listeners are removed before the references are dropped so the rows no longer call into the
    // unbound activity.
    accountRootView.setOnClickListener(null);
    accountRootView = null;
    phoneRootView.setOnClickListener(null);
    phoneRootView = null;
    accountSafeRootView.setOnClickListener(null);
    accountSafeRootView = null;
  }
}
