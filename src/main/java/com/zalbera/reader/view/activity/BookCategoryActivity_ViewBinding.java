/*
 * Binds BookCategoryActivity's chapter count text and its sort toggle, routes toggle clicks to
 * onViewClicked, and releases both in unbind.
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

public class BookCategoryActivity_ViewBinding implements Unbinder {
  private BookCategoryActivity target;

  private View tvSwitchSortView;

  @UiThread
  public BookCategoryActivity_ViewBinding(BookCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCategoryActivity_ViewBinding(BookCategoryActivity target, View source) {
    this.target = target;

    target.mTotalChapterCountTv = Utils.findRequiredViewAsType(source, R.id.tv_total_chapter_count, "field 'mTotalChapterCountTv'", TextView.class);
    View view;
    // The sort toggle view is both the mSwitchSortTv field and the click source. The view that
    // onViewClicked receives is therefore the same one whose label it updates.
    view = Utils.findRequiredView(source, R.id.tv_switch_sort, "field 'mSwitchSortTv' and method 'onViewClicked'");
    target.mSwitchSortTv = Utils.castView(view, R.id.tv_switch_sort, "field 'mSwitchSortTv'", TextView.class);
    tvSwitchSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw here rather than detach an already
    // cleared listener.
    this.target = null;

    target.mTotalChapterCountTv = null;
    target.mSwitchSortTv = null;

    // Detaching the listener stops later clicks from calling into the activity once it is unbound.
    tvSwitchSortView.setOnClickListener(null);
    tvSwitchSortView = null;
  }
}
