/*
 * Fills the grid book holder's cover, name and author fields from the root view by id, failing at
 * construction if a view is missing or of the wrong class, and clears them again on unbind().
 */
package com.zalbera.reader.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ChannelOneWithEightStyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelOneWithEightStyleAdapter.ViewHolder target;

  @UiThread
  public ChannelOneWithEightStyleAdapter$ViewHolder_ViewBinding(
      ChannelOneWithEightStyleAdapter.ViewHolder target, View source) {
    // The target is kept only so unbind() can reach the same holder later.
    this.target = target;

    target.mBookCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'mBookCoverIv'", ImageView.class);
    target.mBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'mBookNameTv'", TextView.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mAuthorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelOneWithEightStyleAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind() single-use; any later call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookCoverIv = null;
    target.mBookNameTv = null;
    target.mAuthorTv = null;
  }
}
