/*
 * Binds the status bar strip, navigation bar, tab bar and view pager of BangListFragment's layout
 * into its fields by id, casting the tab bar and pager to their widget types. unbind clears all
 * four fields. A missing view makes binding fail in the constructor, and unbind can run only once,
 * throwing if the bindings were already cleared.
 */
package com.zalbera.reader.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalbera.reader.R;

public class BangListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call finds no target and throws.
     */
    private BangListFragment target;

    @UiThread
    public BangListFragment_ViewBinding(BangListFragment target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.mNavigationView = Utils.findRequiredView(source, R.id.rl_navigation, "field 'mNavigationView'");
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BangListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.mNavigationView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
