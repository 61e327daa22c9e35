/*
 * Connects LoginActivity's annotated fields and click handler to views found under a given root.
 * The constructor fills mProtocolTv and mLoadingView and gives each of the three login rows a
 * debouncing listener that forwards to onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewQqLogin;

  private View viewWeichatLogin;

  private View viewWeiboLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // When the id is absent from the layout, the required-view lookups throw with the quoted
    // description, so a missing view fails at bind time rather than later.
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mProtocolTv'", TextView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.progress_bar, "field 'mLoadingView'");
    view = Utils.findRequiredView(source, R.id.ll_qq_login, "method 'onViewClicked'");
    viewQqLogin = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it already passed on,
    // so a double tap starts only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weichat_login, "method 'onViewClicked'");
    viewWeichatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weibo_login, "method 'onViewClicked'");
    viewWeiboLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProtocolTv = null;
    target.mLoadingView = null;

    // Listeners are detached so the views no longer hold the activity.
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewWeichatLogin.setOnClickListener(null);
    viewWeichatLogin = null;
    viewWeiboLogin.setOnClickListener(null);
    viewWeiboLogin = null;
  }
}
