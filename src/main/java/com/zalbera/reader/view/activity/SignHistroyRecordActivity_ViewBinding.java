/*
 * Binds the tab layout view of SignHistroyRecordActivity into its mTabLayout field and clears it
 * again on unbind. The one-argument constructor looks inside the window's decor view.
 */
package com.zalbera.reader.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalbera.reader.R;

public class SignHistroyRecordActivity_ViewBinding implements Unbinder {
  private SignHistroyRecordActivity target;

  @UiThread
  public SignHistroyRecordActivity_ViewBinding(SignHistroyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignHistroyRecordActivity_ViewBinding(SignHistroyRecordActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignHistroyRecordActivity target = this.target;
    // unbind may run only once; after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
