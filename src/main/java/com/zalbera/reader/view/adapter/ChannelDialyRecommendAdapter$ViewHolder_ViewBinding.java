/*
 * Fills the cover, content and recommend-count fields of ChannelDialyRecommendAdapter.ViewHolder
 * from the item view by id, and nulls them on unbind. Each lookup is required and typed. So both
 * the vertical and the common item layouts that the adapter inflates must contain iv_cover,
 * tv_content and tv_recommend_count.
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

public class ChannelDialyRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelDialyRecommendAdapter.ViewHolder target;

  @UiThread
  public ChannelDialyRecommendAdapter$ViewHolder_ViewBinding(ChannelDialyRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mRecommendTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'mRecommendTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelDialyRecommendAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mContentTv = null;
    target.mRecommendTv = null;
  }
}
