/*
 * Assigns and clears the five @BindView fields of ChannelHorizontalView. The constructor resolves
 * each id under the source view. unbind drops the target and then sets every field to null, so any
 * later unbind throws IllegalStateException.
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

public class ChannelHorizontalView_ViewBinding implements Unbinder {
  private ChannelHorizontalView target;

  @UiThread
  public ChannelHorizontalView_ViewBinding(ChannelHorizontalView target) {
    // The one-argument form looks up ids inside the target view itself.
    this(target, target);
  }

  @UiThread
  public ChannelHorizontalView_ViewBinding(ChannelHorizontalView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not of the requested
    // class, and the message names the field.
    target.mBookcoverIv = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'mBookcoverIv'", ImageView.class);
    target.mBooknameTv = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'mBooknameTv'", TextView.class);
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroTv'", TextView.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mAuthorTv'", TextView.class);
    target.mBooknumTv = Utils.findRequiredViewAsType(source, R.id.tv_booknum, "field 'mBooknumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelHorizontalView target = this.target;
    // Stops a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookcoverIv = null;
    target.mBooknameTv = null;
    target.mIntroTv = null;
    target.mAuthorTv = null;
    target.mBooknumTv = null;
  }
}
