/*
 * Looks up ChannelRecommendView's four child views by id and stores them in its fields, then
 * clears them on unbind. unbind sets the held target to null first, so only the first unbind
 * succeeds.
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

public class ChannelRecommendView_ViewBinding implements Unbinder {
  private ChannelRecommendView target;

  @UiThread
  public ChannelRecommendView_ViewBinding(ChannelRecommendView target) {
    // The target also serves as the source view for the id lookups.
    this(target, target);
  }

  @UiThread
  public ChannelRecommendView_ViewBinding(ChannelRecommendView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, with the field name in the
    // message. The layout must therefore contain all four ids with these view types.
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mRecommendTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'mRecommendTv'", TextView.class);
    target.mHotTv = Utils.findRequiredViewAsType(source, R.id.tv_hot_label, "field 'mHotTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRecommendView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mContentTv = null;
    target.mRecommendTv = null;
    target.mHotTv = null;
  }
}
