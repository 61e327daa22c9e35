/*
 * Wires SignActivity's layout views into its fields and sends taps on the sign button to its
 * onViewClicked handler, then undoes that wiring in unbind. The one-argument constructor searches
 * the activity's window decor view, and the two-argument constructor does the lookups. unbind
 * clears the fields and the button's listener and may run only once per binding.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * Kept only so unbind can detach the click listener set on the sign button.
   */
  private View tvSignView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    target.mSignContinueDays = Utils.findRequiredViewAsType(source, R.id.sign_continue, "field 'mSignContinueDays'", TextView.class);
    // One lookup serves both the mTvSign field and the click listener. The description string goes
    // into the error ButterKnife raises when the view is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = Utils.castView(view, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    tvSignView = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBookCoin = Utils.findRequiredViewAsType(source, R.id.tv_book_coin, "field 'mTvBookCoin'", TextView.class);
    target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignContinueDays = null;
    target.mTvSign = null;
    target.mTvBookCoin = null;
    target.rvSign = null;

    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
