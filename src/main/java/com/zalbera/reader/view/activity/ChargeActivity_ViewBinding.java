/*
 * Wires the charge screen's views into a ChargeActivity and sends clicks on four of them to its
 * handlers; unbind undoes both. The constructor finds every view by id under a root view and
 * assigns it to the activity's fields. It also keeps its own references to the four clickable
 * views, so unbind can detach their listeners after the activity's fields are nulled. Binding
 * needs the layout to be in place, and unbind may run once only, since a second call finds target
 * null and throws.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;
import com.zalbera.reader.widget.AutoHeightGridView;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the marker that bindings are still live.
   */
  private ChargeActivity target;

  /**
   * Kept apart from the activity's fields because unbind clears those first and still needs these
   * views to remove listeners.
   */
  private View rlAlipayView;

  private View rlWxpayView;

  private View clYVipView;

  private View mChargeBtnView;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvYuE = Utils.findRequiredViewAsType(source, R.id.tv_yu_e, "field 'tvYuE'", TextView.class);
    target.mChargeProductGv = Utils.findRequiredViewAsType(source, R.id.gv_charge_value, "field 'mChargeProductGv'", AutoHeightGridView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = view;
    rlAlipayView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession. Both payment rows
    // share onViewClicked and pass the clicked view so the handler can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelZfb = Utils.findRequiredViewAsType(source, R.id.ic_sel_zfb, "field 'ivSelZfb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
    target.rlWxpay = view;
    rlWxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelWx = Utils.findRequiredViewAsType(source, R.id.ic_sel_wx, "field 'ivSelWx'", ImageView.class);
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_desc, "field 'tvVipDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_y_vip, "field 'clYVip' and method 'onVipBtnClick'");
    target.clYVip = view;
    clYVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipBtnClick();
      }
    });
    target.tvYVIP = Utils.findRequiredViewAsType(source, R.id.tv_y_vip, "field 'tvYVIP'", TextView.class);
    target.tvYVIPSub = Utils.findRequiredViewAsType(source, R.id.tv_y_vip_sub, "field 'tvYVIPSub'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPayValue = Utils.findRequiredViewAsType(source, R.id.tv_pay_value, "field 'tvPayValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'mChargeBtn' and method 'onChargeBtnClicked'");
    // castView throws with the description if the view is not a Button; the uncast view is what
    // gets the listener.
    target.mChargeBtn = Utils.castView(view, R.id.btn_charge, "field 'mChargeBtn'", Button.class);
    mChargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChargeBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // A repeated unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;
    target.tvYuE = null;
    target.mChargeProductGv = null;
    target.rlAlipay = null;
    target.ivSelZfb = null;
    target.rlWxpay = null;
    target.ivSelWx = null;
    target.tvVipDesc = null;
    target.clYVip = null;
    target.tvYVIP = null;
    target.tvYVIPSub = null;
    target.tvAmount = null;
    target.tvPayValue = null;
    target.mChargeBtn = null;

    // Each anonymous listener captures the activity, so clearing them stops the views from keeping
    // it reachable.
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rlWxpayView.setOnClickListener(null);
    rlWxpayView = null;
    clYVipView.setOnClickListener(null);
    clYVipView = null;
    mChargeBtnView.setOnClickListener(null);
    mChargeBtnView = null;
  }
}
