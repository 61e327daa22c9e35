/*
 * Attaches the ranking holder's thirteen view fields to views found by id inside an item view, and
 * detaches them again. The constructor looks up each view and keeps a reference to the holder.
 * unbind drops that reference first and then sets every field to null, so a second call fails
 * instead of clearing twice. Both methods are meant for the UI thread.
 */
package com.zalbera.reader.view.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ChannelRankSection$ChannelBannerHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private ChannelRankSection.ChannelBannerHolder target;

  @UiThread
  public ChannelRankSection$ChannelBannerHolder_ViewBinding(ChannelRankSection.ChannelBannerHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent from the source view
    // or the view has another type, so the item layout must contain all thirteen ids.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_rank, "field 'constraintLayout'", ConstraintLayout.class);
    target.mSilverIv = Utils.findRequiredViewAsType(source, R.id.iv_silver, "field 'mSilverIv'", ImageView.class);
    target.mGoldIv = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'mGoldIv'", ImageView.class);
    target.mCopperIv = Utils.findRequiredViewAsType(source, R.id.iv_copper, "field 'mCopperIv'", ImageView.class);
    target.mSilverTv = Utils.findRequiredViewAsType(source, R.id.tv_silver, "field 'mSilverTv'", TextView.class);
    target.mGoldTv = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'mGoldTv'", TextView.class);
    target.mCopperTv = Utils.findRequiredViewAsType(source, R.id.tv_copper, "field 'mCopperTv'", TextView.class);
    target.mTagSilver = Utils.findRequiredViewAsType(source, R.id.tv_tag_silver, "field 'mTagSilver'", TextView.class);
    target.mTagGold = Utils.findRequiredViewAsType(source, R.id.tv_tag_gold, "field 'mTagGold'", TextView.class);
    target.mTagCopper = Utils.findRequiredViewAsType(source, R.id.tv_tag_copper, "field 'mTagCopper'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Any subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChannelRankSection.ChannelBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means a second call stops at the check
    // above.
    this.target = null;

    target.tvHeader = null;
    target.tvMore = null;
    target.constraintLayout = null;
    target.mSilverIv = null;
    target.mGoldIv = null;
    target.mCopperIv = null;
    target.mSilverTv = null;
    target.mGoldTv = null;
    target.mCopperTv = null;
    target.mTagSilver = null;
    target.mTagGold = null;
    target.mTagCopper = null;
    target.recyclerView = null;
  }
}
