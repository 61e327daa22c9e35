/*
 * Connects MineFragment's six view fields to views in its inflated layout and attaches click
 * listeners to eleven ids. Two of these listeners go to onViewClick and nine go to
 * onViewClickedInterceptorLogin, each passing the tapped view so the fragment can switch on its
 * id. The customer-service hint is both a field and a click target, so it is looked up once and
 * then cast. Every view that gets a listener is also kept in a field so unbind can detach it.
 * unbind nulls the fragment fields, removes every listener and may run only once.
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
import com.zalbera.reader.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and treats null as "already unbound".
   */
  private MineFragment target;

  /**
   * These view fields exist only so unbind can reach each view that received a listener.
   */
  private View connectCustomerServiceHintView;

  private View settingView;

  private View userView;

  private View signView;

  private View chargeView;

  private View taskCenterHintView;

  private View aboutView;

  private View costHistoryView;

  private View readHistoryView;

  private View chargeHistoryView;

  private View autoSubscribeManageView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserIdTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHeadIv'", CircleImageView.class);
    target.mBanlanceValueTv = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'mBanlanceValueTv'", TextView.class);
    // One lookup serves both the field and the listener; castView throws if the view is not a
    // TextView, quoting the description in its message.
    view = Utils.findRequiredView(source, R.id.cl_connect_customer_service_hint, "field 'connectCustomerServiceHintTv' and method 'onViewClick'");
    target.connectCustomerServiceHintTv = Utils.castView(view, R.id.cl_connect_customer_service_hint, "field 'connectCustomerServiceHintTv'", TextView.class);
    connectCustomerServiceHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards p0, the clicked view, so onViewClick can tell this id apart from cl_setting.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_setting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The nine listeners from here on call the same handler; the fragment's switch, not this
    // wiring, chooses the destination and applies the login check.
    view = Utils.findRequiredView(source, R.id.cl_user, "method 'onViewClickedInterceptorLogin'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedInterceptorLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'onViewClickedInterceptorLogin'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedInterceptorLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onViewClickedInterceptorLogin'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedInterceptorLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_center_hint, "method 'onViewClickedInterceptorLogin'");
    taskCenterHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedInterceptorLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_about, "method 'onViewClickedInterceptorLogin'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedInterceptorLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cost_histroy, "method 'onViewClickedInterceptorLogin'");
    costHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedInterceptorLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_read_history, "method 'onViewClickedInterceptorLogin'");
    readHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedInterceptorLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_charge_histroy, "method 'onViewClickedInterceptorLogin'");
    chargeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedInterceptorLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_auto_subscribe_manage, "method 'onViewClickedInterceptorLogin'");
    autoSubscribeManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedInterceptorLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to it.
    target.statusBar = null;
    target.mNameTv = null;
    target.mUserIdTv = null;
    target.mUserHeadIv = null;
    target.mBanlanceValueTv = null;
    target.connectCustomerServiceHintTv = null;

    // Each listener is removed before its reference is dropped, so none of the views keeps a path
    // back to the fragment through its anonymous listener.
    connectCustomerServiceHintView.setOnClickListener(null);
    connectCustomerServiceHintView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    userView.setOnClickListener(null);
    userView = null;
    signView.setOnClickListener(null);
    signView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    taskCenterHintView.setOnClickListener(null);
    taskCenterHintView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    costHistoryView.setOnClickListener(null);
    costHistoryView = null;
    readHistoryView.setOnClickListener(null);
    readHistoryView = null;
    chargeHistoryView.setOnClickListener(null);
    chargeHistoryView = null;
    autoSubscribeManageView.setOnClickListener(null);
    autoSubscribeManageView = null;
  }
}
