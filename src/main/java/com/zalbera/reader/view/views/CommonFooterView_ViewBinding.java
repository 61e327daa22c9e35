/*
 * Binds CommonFooterView's single TextView field by id and clears it on unbind. A second unbind
 * throws because target is already null.
 */
package com.zalbera.reader.view.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class CommonFooterView_ViewBinding implements Unbinder {
  private CommonFooterView target;

  @UiThread
  public CommonFooterView_ViewBinding(CommonFooterView target) {
    // Uses the footer view itself as the lookup source.
    this(target, target);
  }

  @UiThread
  public CommonFooterView_ViewBinding(CommonFooterView target, View source) {
    this.target = target;

    // Throws if tv_text is missing from the source or is not a TextView.
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFooterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTv = null;
  }
}
