/*
 * Connects ReadSettingDialog's four annotated view fields to views in its layout and clears them
 * again on unbind. Lookups fail with an error that names the field when the layout lacks the id.
 */
package com.zalbera.reader.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
  private ReadSettingDialog target;

  @UiThread
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
    // With no root given, the dialog window's decor view is searched, so the dialog's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
    this.target = target;

    target.mSettingView = Utils.findRequiredView(source, R.id.ll_read_setting_menu, "field 'mSettingView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mDotOneView = Utils.findRequiredView(source, R.id.v_dot_one, "field 'mDotOneView'");
    target.mDotTwoView = Utils.findRequiredView(source, R.id.v_dot_two, "field 'mDotTwoView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSettingDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingView = null;
    target.mViewPager = null;
    target.mDotOneView = null;
    target.mDotTwoView = null;
  }
}
