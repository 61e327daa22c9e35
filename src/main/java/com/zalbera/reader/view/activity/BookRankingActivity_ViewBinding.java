/*
 * Binds BookRankingActivity's emptyView field to R.id.empty_view and clears it again on unbind. A
 * binding is single-use: unbind nulls the stored target, so a second call fails instead of running
 * silently.
 */
package com.zalbera.reader.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class BookRankingActivity_ViewBinding implements Unbinder {
  private BookRankingActivity target;

  @UiThread
  public BookRankingActivity_ViewBinding(BookRankingActivity target) {
    // The window's decor view is used as the root that is searched for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRankingActivity_ViewBinding(BookRankingActivity target, View source) {
    this.target = target;

    // findRequiredView throws if R.id.empty_view is absent; the field description is used in that
    // error message.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingActivity target = this.target;
    // The target is cleared below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
