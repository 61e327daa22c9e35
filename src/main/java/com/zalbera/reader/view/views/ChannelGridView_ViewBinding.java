/*
 * Fills and clears ChannelGridView's three @BindView fields. The constructor looks up each id in a
 * source view and assigns the result, and unbind sets the fields back to null. Only the first
 * unbind succeeds, because it drops the target reference.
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

public class ChannelGridView_ViewBinding implements Unbinder {
  private ChannelGridView target;

  @UiThread
  public ChannelGridView_ViewBinding(ChannelGridView target) {
    // Passes the target itself as the source, so ids are looked up in the view's own inflated
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public ChannelGridView_ViewBinding(ChannelGridView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is of another
    // class, and the quoted field name goes into that error.
    target.mBookCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'mBookCoverIv'", ImageView.class);
    target.mBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'mBookNameTv'", TextView.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mAuthorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelGridView target = this.target;
    // Target was set to null by an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookCoverIv = null;
    target.mBookNameTv = null;
    target.mAuthorTv = null;
  }
}
