/*
 * Looks up the cover, title, intro, tag, score and rank-number views of a rank row by id and
 * stores them in the holder, throwing at construction if any is missing or of the wrong class.
 * unbind() nulls all six and can be called once.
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

public class ChannelRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelRankAdapter.ViewHolder target;

  @UiThread
  public ChannelRankAdapter$ViewHolder_ViewBinding(ChannelRankAdapter.ViewHolder target,
      View source) {
    // Held only so unbind() can later clear the same holder.
    this.target = target;

    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTagTv'", TextView.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTv'", TextView.class);
    target.mSortTv = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mSortTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRankAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mTagTv = null;
    target.mScoreTv = null;
    target.mSortTv = null;
  }
}
