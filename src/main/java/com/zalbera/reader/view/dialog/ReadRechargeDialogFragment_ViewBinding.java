/*
 * Fills each view field of ReadRechargeDialogFragment from the view whose id matches, and clears
 * those fields again when unbind is called. The lookup root is either a supplied view or the
 * dialog window's decor view. A view that is missing or of the wrong class makes the lookup fail,
 * with the quoted field name in its message.
 */
package com.zalbera.reader.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ReadRechargeDialogFragment_ViewBinding implements Unbinder {
  private ReadRechargeDialogFragment target;

  @UiThread
  public ReadRechargeDialogFragment_ViewBinding(ReadRechargeDialogFragment target) {
    // Uses the window's decor view as the root, so the dialog must already have its content set
    // for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadRechargeDialogFragment_ViewBinding(ReadRechargeDialogFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception thrown when the id is absent or the
    // view is not an ImageView.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ry_recharge_list = Utils.findRequiredViewAsType(source, R.id.ry_recharge_list, "field 'ry_recharge_list'", RecyclerView.class);
    target.ll_pay_type_wx = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_wx, "field 'll_pay_type_wx'", LinearLayout.class);
    target.ll_pay_type_ali = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_ali, "field 'll_pay_type_ali'", LinearLayout.class);
    target.iv_wx_check = Utils.findRequiredViewAsType(source, R.id.iv_wx_check, "field 'iv_wx_check'", ImageView.class);
    target.iv_ali_check = Utils.findRequiredViewAsType(source, R.id.iv_ali_check, "field 'iv_ali_check'", ImageView.class);
    target.tv_recharge_info = Utils.findRequiredViewAsType(source, R.id.tv_recharge_info, "field 'tv_recharge_info'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.bt_recharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'bt_recharge'", Button.class);
    target.tv_more_recharge = Utils.findRequiredViewAsType(source, R.id.tv_more_recharge, "field 'tv_more_recharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadRechargeDialogFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding cannot reach the dialog again even if a
    // later line fails.
    this.target = null;

    // Nulls every field bound in the constructor, letting the dialog drop its view references.
    target.iv_close = null;
    target.ry_recharge_list = null;
    target.ll_pay_type_wx = null;
    target.ll_pay_type_ali = null;
    target.iv_wx_check = null;
    target.iv_ali_check = null;
    target.tv_recharge_info = null;
    target.tv_balance = null;
    target.bt_recharge = null;
    target.tv_more_recharge = null;
  }
}
