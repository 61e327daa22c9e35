/*
 * Connects SettingActivity's annotated fields and its shared click handler to the layout's views,
 * and undoes that in unbind. The constructor finds each required view by id under the given root,
 * stores four of them in the activity's fields, and attaches a debouncing listener forwarding to
 * onViewClicked on six rows. The switch-account and account rows serve as both field and click
 * target. Unbind clears the fields and all six listeners and may run only once.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;
import com.zalbera.reader.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View switchAccountView;
  private View accountView;
  private View checkNetView;
  private View addLikeView;
  private View connectView;
  private View aboutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails at once with a message naming the field.
    target.mCbKeyturn = Utils.findRequiredViewAsType(source, R.id.cb_keyturn, "field 'mCbKeyturn'", CheckBox.class);
    // Found once as a plain view, then cast for the field, so the same instance receives both the
    // field value and the click listener.
    View view = Utils.findRequiredView(source, R.id.rl_switch_account, "field 'mSwitchAccountView' and method 'onViewClicked'");
    target.mSwitchAccountView = Utils.castView(view, R.id.rl_switch_account, "field 'mSwitchAccountView'", RelativeLayout.class);
    switchAccountView = view;
    // The debouncing listener drops clicks that come too close together and passes the clicked
    // view on, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mNightModeSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_nightmode, "field 'mNightModeSwitchBtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_account, "field 'rl_account' and method 'onViewClicked'");
    target.rl_account = Utils.castView(view, R.id.rl_account, "field 'rl_account'", RelativeLayout.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining four rows have no fields; their views are kept here only so unbind can detach
    // the listeners.
    view = Utils.findRequiredView(source, R.id.rl_check_net, "method 'onViewClicked'");
    checkNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_like, "method 'onViewClicked'");
    addLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_connect, "method 'onViewClicked'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws rather than touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbKeyturn = null;
    target.mSwitchAccountView = null;
    target.mNightModeSwitchBtn = null;
    target.rl_account = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // callbacks, which capture target.
    switchAccountView.setOnClickListener(null);
    switchAccountView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    checkNetView.setOnClickListener(null);
    checkNetView = null;
    addLikeView.setOnClickListener(null);
    addLikeView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
