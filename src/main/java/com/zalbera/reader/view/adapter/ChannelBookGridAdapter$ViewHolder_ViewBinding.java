/*
 * Binds the cover ImageView and name TextView of a ChannelBookGridAdapter.ViewHolder by looking up
 * their ids in the item view, and clears them again on unbind. findRequiredViewAsType fails at
 * binding time if a view is missing or has the wrong type.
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

public class ChannelBookGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelBookGridAdapter.ViewHolder target;

  @UiThread
  public ChannelBookGridAdapter$ViewHolder_ViewBinding(ChannelBookGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mBookCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'mBookCoverIv'", ImageView.class);
    target.mBookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'mBookNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelBookGridAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookCoverIv = null;
    target.mBookNameTv = null;
  }
}
