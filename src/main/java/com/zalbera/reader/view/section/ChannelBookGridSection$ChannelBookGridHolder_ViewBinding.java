/*
 * Looks up the header text, the more link and the inner RecyclerView in a ChannelBookGridSection
 * holder's item view and stores them on the holder; unbind nulls all three again.
 */
package com.zalbera.reader.view.section;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ChannelBookGridSection$ChannelBookGridHolder_ViewBinding implements Unbinder {
  private ChannelBookGridSection.ChannelBookGridHolder target;

  @UiThread
  public ChannelBookGridSection$ChannelBookGridHolder_ViewBinding(
      ChannelBookGridSection.ChannelBookGridHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has the wrong type, so the
    // layout must contain tv_header, tv_more and rv.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelBookGridSection.ChannelBookGridHolder target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvMore = null;
    target.recyclerView = null;
  }
}
