/*
 * Binds a ReadBookActivity's reader, drawer, chapter list and menu views by resource id to its
 * fields, and sends eight sort and menu controls to its single onViewClicked handler. The
 * constructor looks every view up once from the source. Controls that also back a field are found,
 * cast and stored, while three menu entries are only wired for clicks and get no field. Each
 * clickable view is kept in a private field so that unbind, called once after binding, can null
 * the activity's nineteen fields and then remove all eight listeners.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.zalbera.reader.R;
import com.zalbera.reader.view.component.readview.page.PageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReadBookActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind copies it to a local and nulls it before
   * touching any view.
   */
  private ReadBookActivity target;

  /**
   * The eight private view fields exist so that unbind can reach every listener, including those
   * on the three controls the activity has no field for.
   */
  private View viewChangeSort;

  private View viewMenuShare;

  private View viewMenuListen;

  private View viewMenuRefresh;

  private View viewMenuNightMode;

  private View viewMenuToBookcover;

  private View viewMenuCategory;

  private View viewMenuSetting;

  @UiThread
  public ReadBookActivity_ViewBinding(ReadBookActivity target) {
    // Uses the window's decor view as the search root, so every view in the window, drawer
    // included, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadBookActivity_ViewBinding(final ReadBookActivity target, View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    // Typed lookups check the found view's class, so a layout that puts a different widget under
    // one of these ids fails here rather than at first use.
    target.mReadPageWidget = Utils.findRequiredViewAsType(source, R.id.readview, "field 'mReadPageWidget'", PageView.class);
    target.mScrollReadView = Utils.findRequiredViewAsType(source, R.id.rl_scroll_read, "field 'mScrollReadView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // mCategoryView and mLineView are looked up without a type, so any View under those ids is
    // accepted.
    target.mCategoryView = Utils.findRequiredView(source, R.id.ll_book_categroy, "field 'mCategoryView'");
    target.mBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mBookNameTv'", TextView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mCategoryLv = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mCategoryLv'", ListView.class);
    // The sort icon is both stored in mChangeSortIv and made clickable; the same view object goes
    // into viewChangeSort so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_change_sort, "field 'mChangeSortIv' and method 'onViewClicked'");
    target.mChangeSortIv = Utils.castView(view, R.id.iv_change_sort, "field 'mChangeSortIv'", ImageView.class);
    viewChangeSort = view;
    // Every control here shares onViewClicked, which receives the clicked view and must branch on
    // its id. The debouncing wrapper keeps rapid repeat taps from reaching it more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTopMenuView = Utils.findRequiredViewAsType(source, R.id.abl_top_menu, "field 'mTopMenuView'", AppBarLayout.class);
    target.mBottomMenuView = Utils.findRequiredViewAsType(source, R.id.ll_read_bottom_menu, "field 'mBottomMenuView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu_share, "field 'ivMenuShare' and method 'onViewClicked'");
    target.ivMenuShare = Utils.castView(view, R.id.iv_menu_share, "field 'ivMenuShare'", ImageView.class);
    viewMenuShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_listen, "field 'ivMenuListen' and method 'onViewClicked'");
    target.ivMenuListen = Utils.castView(view, R.id.iv_menu_listen, "field 'ivMenuListen'", ImageView.class);
    viewMenuListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_refresh, "field 'ivMenuRefresh' and method 'onViewClicked'");
    target.ivMenuRefresh = Utils.castView(view, R.id.iv_menu_refresh, "field 'ivMenuRefresh'", ImageView.class);
    viewMenuRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_night_mode, "field 'mMenuNightModeTv' and method 'onViewClicked'");
    target.mMenuNightModeTv = Utils.castView(view, R.id.tv_menu_night_mode, "field 'mMenuNightModeTv'", TextView.class);
    viewMenuNightMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.read_book_status_view = Utils.findRequiredView(source, R.id.read_book_status_view, "field 'read_book_status_view'");
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'mBannerContainer'", ViewGroup.class);
    // From here the description names only the method. These three entries get a listener and a
    // private field but no activity field, so the activity sees them only as the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_menu_to_bookcover, "method 'onViewClicked'");
    viewMenuToBookcover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_category, "method 'onViewClicked'");
    viewMenuCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_setting, "method 'onViewClicked'");
    viewMenuSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadBookActivity target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled before listeners are removed. The clickable views are held in
    // this binding's own fields, so this order does not change which listeners get cleared.
    target.mDrawerLayout = null;
    target.mReadPageWidget = null;
    target.mScrollReadView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mCategoryView = null;
    target.mBookNameTv = null;
    target.mLineView = null;
    target.mCategoryLv = null;
    target.mChangeSortIv = null;
    target.mToolBar = null;
    target.mTopMenuView = null;
    target.mBottomMenuView = null;
    target.ivMenuShare = null;
    target.ivMenuListen = null;
    target.ivMenuRefresh = null;
    target.mMenuNightModeTv = null;
    target.read_book_status_view = null;
    target.mBannerContainer = null;

    // Nulling each listener releases the anonymous class that holds the activity, so a view that
    // outlives the activity does not keep it reachable.
    viewChangeSort.setOnClickListener(null);
    viewChangeSort = null;
    viewMenuShare.setOnClickListener(null);
    viewMenuShare = null;
    viewMenuListen.setOnClickListener(null);
    viewMenuListen = null;
    viewMenuRefresh.setOnClickListener(null);
    viewMenuRefresh = null;
    viewMenuNightMode.setOnClickListener(null);
    viewMenuNightMode = null;
    viewMenuToBookcover.setOnClickListener(null);
    viewMenuToBookcover = null;
    viewMenuCategory.setOnClickListener(null);
    viewMenuCategory = null;
    viewMenuSetting.setOnClickListener(null);
    viewMenuSetting = null;
  }
}
