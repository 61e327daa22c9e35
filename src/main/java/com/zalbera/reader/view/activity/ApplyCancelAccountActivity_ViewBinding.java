/*
 * Binds ApplyCancelAccountActivity to its layout. The phone number text, the normal and failed
 * cancel-account containers and the code input are assigned as plain fields. The auth-code text
 * and the cancel button are also assigned as fields, and both are wired to onViewClick. unbind
 * nulls all six fields and detaches both listeners, so the activity must not use them afterwards.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public final class ApplyCancelAccountActivity_ViewBinding implements Unbinder {
  private ApplyCancelAccountActivity target;

  private View tvAuthCodeView;

  private View btCancelAccountView;

  @UiThread
  public ApplyCancelAccountActivity_ViewBinding(ApplyCancelAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyCancelAccountActivity_ViewBinding(ApplyCancelAccountActivity target, View source) {
    this.target = target;

    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
    target.cancelAccountRoot = Utils.findRequiredViewAsType(source, R.id.cancel_account_root, "field 'cancelAccountRoot'", ConstraintLayout.class);
    target.cancelAccountFailRoot = Utils.findRequiredViewAsType(source, R.id.cancel_account_fail_root, "field 'cancelAccountFailRoot'", ConstraintLayout.class);
    View view;
    // One lookup serves both the field and the click listener. castView then checks that the found
    // view really is a TextView and fails with the field name in the message if it is not.
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthCode' and method 'onViewClick'");
    target.tvAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'tvAuthCode'", TextView.class);
    tvAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel_account, "field 'btCancelAccount' and method 'onViewClick'");
    target.btCancelAccount = Utils.castView(view, R.id.bt_cancel_account, "field 'btCancelAccount'", Button.class);
    btCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound last; if any earlier lookup throws, this field stays unassigned.
    target.etInputVerificationcode = Utils.findRequiredViewAsType(source, R.id.et_input_verificationCode, "field 'etInputVerificationcode'", EditText.class);
  }

  @Override
  public void unbind() {
    ApplyCancelAccountActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNum = null;
    target.cancelAccountRoot = null;
    target.cancelAccountFailRoot = null;
    target.tvAuthCode = null;
    target.btCancelAccount = null;
    target.etInputVerificationcode = null;

    // Both clickable views keep their listeners until this point, so clicks are routed to the
    // activity right up to unbind.
    tvAuthCodeView.setOnClickListener(null);
    tvAuthCodeView = null;
    btCancelAccountView.setOnClickListener(null);
    btCancelAccountView = null;
  }
}
