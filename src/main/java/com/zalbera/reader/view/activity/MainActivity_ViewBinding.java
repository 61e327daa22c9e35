/*
 * Attaches a MainActivity's views by resource id to its fields and sends clicks on the four bottom
 * tab layouts to its onViewClicked method. The constructor does all the binding in one pass over
 * the given source view. unbind then clears every field and detaches the listeners. The binding
 * holds the activity until unbind, which may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here is how unbind detects a
   * repeat call.
   */
  private MainActivity target;

  /**
   * The four view fields keep the clickable tabs so that unbind can still remove their listeners
   * after the activity's own fields are nulled.
   */
  private View viewBookLib;

  private View viewFind;

  private View viewBookshelf;

  private View viewMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit source, the whole window's decor view is searched, so the activity's layout
    // must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error that quotes the given description when the id is
    // absent or the view has the wrong type, instead of leaving the field null.
    target.mContentfl = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mContentfl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bookshelf, "field 'mBookshelfView' and method 'onViewClicked'");
    target.mBookshelfView = Utils.castView(view, R.id.ll_bookshelf, "field 'mBookshelfView'", LinearLayout.class);
    viewBookshelf = view;
    // The debouncing listener drops rapid repeat clicks. All four tabs share one onViewClicked
    // handler, which has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "field 'mFindView' and method 'onViewClicked'");
    target.mFindView = Utils.castView(view, R.id.ll_find, "field 'mFindView'", LinearLayout.class);
    viewFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_book_lib, "field 'mBookLibView' and method 'onViewClicked'");
    target.mBookLibView = Utils.castView(view, R.id.ll_book_lib, "field 'mBookLibView'", LinearLayout.class);
    viewBookLib = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'mMineView' and method 'onViewClicked'");
    target.mMineView = Utils.castView(view, R.id.ll_mine, "field 'mMineView'", LinearLayout.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'mBottomRoot'", LinearLayout.class);
    target.tabCoin = Utils.findRequiredViewAsType(source, R.id.tab_coin, "field 'tabCoin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentfl = null;
    target.mBookshelfView = null;
    target.mFindView = null;
    target.mBookLibView = null;
    target.mMineView = null;
    target.mBottomRoot = null;
    target.tabCoin = null;

    // Removing each listener releases the anonymous class that captured the activity, so the views
    // no longer keep it reachable.
    viewBookshelf.setOnClickListener(null);
    viewBookshelf = null;
    viewFind.setOnClickListener(null);
    viewFind = null;
    viewBookLib.setOnClickListener(null);
    viewBookLib = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
