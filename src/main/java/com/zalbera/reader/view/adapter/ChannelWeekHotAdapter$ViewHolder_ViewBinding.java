/*
 * Fills a week-hot row holder's cover, title, intro, tag and read-count views by id from the root
 * view, throwing at construction if any is missing or of the wrong class; unbind() nulls all five.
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

public class ChannelWeekHotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelWeekHotAdapter.ViewHolder target;

  @UiThread
  public ChannelWeekHotAdapter$ViewHolder_ViewBinding(ChannelWeekHotAdapter.ViewHolder target,
      View source) {
    // Kept only so unbind() can clear the same holder later.
    this.target = target;

    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTagTv'", TextView.class);
    target.mReadNumTv = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'mReadNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelWeekHotAdapter.ViewHolder target = this.target;
    // unbind() is single-use: after the first call target is null, and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mTagTv = null;
    target.mReadNumTv = null;
  }
}
