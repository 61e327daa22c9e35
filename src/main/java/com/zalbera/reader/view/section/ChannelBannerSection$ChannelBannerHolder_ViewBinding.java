/*
 * Binds the Banner view with id banner from a ChannelBannerSection holder's item view into its
 * mBannerView field, and clears that field again on unbind.
 */
package com.zalbera.reader.view.section;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;
import com.youth.banner.Banner;

public class ChannelBannerSection$ChannelBannerHolder_ViewBinding implements Unbinder {
  private ChannelBannerSection.ChannelBannerHolder target;

  @UiThread
  public ChannelBannerSection$ChannelBannerHolder_ViewBinding(ChannelBannerSection.ChannelBannerHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view with id banner, or if that view is not a Banner, and names the
    // field in the message.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerView'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelBannerSection.ChannelBannerHolder target = this.target;
    // Because target is nulled first, each binding can be released only once; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
  }
}
