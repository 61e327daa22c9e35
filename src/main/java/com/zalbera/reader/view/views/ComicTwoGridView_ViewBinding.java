/*
 * Assigns ComicTwoGridView's three @BindView fields by looking up their ids under a source view,
 * and sets them back to null on unbind. The first unbind clears target, so a repeat call throws
 * IllegalStateException.
 */
package com.zalbera.reader.view.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ComicTwoGridView_ViewBinding implements Unbinder {
  private ComicTwoGridView target;

  @UiThread
  public ComicTwoGridView_ViewBinding(ComicTwoGridView target) {
    // The view itself is used as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public ComicTwoGridView_ViewBinding(ComicTwoGridView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another class, and the message includes the
    // quoted field name.
    target.mBookcoverIv = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'mBookcoverIv'", ImageView.class);
    target.mBooknameTv = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'mBooknameTv'", TextView.class);
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicTwoGridView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookcoverIv = null;
    target.mBooknameTv = null;
    target.mIntroTv = null;
  }
}
