/*
 * Wires a HomeFragment's view fields to views in an inflated layout, routes taps on the search
 * icon to onSearchIconClick, and undoes both in unbind. The constructor looks up each required id
 * under source and assigns the result directly into the fragment's fields. If an id is missing or
 * has the wrong type, the lookup throws. After unbind has run once, the fragment's view fields are
 * null and the icon has no listener.
 */
package com.zalbera.reader.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalbera.reader.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener attached to this view.
   */
  private View searchIconView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.mNavigationView = Utils.findRequiredView(source, R.id.rl_navigation, "field 'mNavigationView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.clContinueRead = Utils.findRequiredView(source, R.id.cl_continue_read, "field 'clContinueRead'");
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.mTvReadRecord = Utils.findRequiredViewAsType(source, R.id.tv_read_record, "field 'mTvReadRecord'", TextView.class);
    target.mTvReadContinue = Utils.findRequiredViewAsType(source, R.id.tv_read_continue, "field 'mTvReadContinue'", TextView.class);
    // The quoted description ends up in the error message if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'onSearchIconClick'");
    searchIconView = view;
    // The debouncing listener filters rapid repeat taps before doClick forwards to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind fails loudly instead of nulling fields that may belong to a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so that any later call reaches the check above.
    this.target = null;

    target.statusBar = null;
    target.mNavigationView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.clContinueRead = null;
    target.ivClose = null;
    target.mTvReadRecord = null;
    target.mTvReadContinue = null;

    // Removing the listener drops the anonymous class, which captures target, so the view no
    // longer references the fragment.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
  }
}
