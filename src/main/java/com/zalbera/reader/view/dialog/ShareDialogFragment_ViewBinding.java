/*
 * Binds ShareDialogFragment's content view and routes taps on seven views to its onViewClicked,
 * then undoes both on unbind. It keeps a reference to each clickable view only so unbind can
 * detach its listener.
 */
package com.zalbera.reader.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View viewWechat;

  private View viewPyq;

  private View viewWeibo;

  private View viewQzone;

  private View viewQq;

  private View viewCollect;

  private View viewBg;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // The view lookups fail, with a message naming the field or method, if the inflated layout
    // lacks any of these ids.
    target.mContentView = Utils.findRequiredView(source, R.id.rl_dialog_bg, "field 'mContentView'");
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    viewWechat = view;
    // Each listener is ButterKnife's debouncing listener, which drops a second click that arrives
    // before the first has finished. The click is forwarded with its view so onViewClicked can
    // tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pyq, "method 'onViewClicked'");
    viewPyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "method 'onViewClicked'");
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qzone, "method 'onViewClicked'");
    viewQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClicked'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The background view shares the same handler; onViewClicked treats its id as a dismiss.
    view = Utils.findRequiredView(source, R.id.rl_bg, "method 'onViewClicked'");
    viewBg = view;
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
    ShareDialogFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment after unbinding.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewPyq.setOnClickListener(null);
    viewPyq = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
    viewQzone.setOnClickListener(null);
    viewQzone = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewBg.setOnClickListener(null);
    viewBg = null;
  }
}
