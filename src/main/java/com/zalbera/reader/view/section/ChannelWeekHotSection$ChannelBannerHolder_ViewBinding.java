/*
 * Attaches the week-hot holder's header text, "more" text and nested list to views found by id in
 * an item view, and clears them on unbind. A lookup throws with a message naming the field when an
 * id is missing or the view type differs. unbind drops the holder reference before nulling the
 * fields, so calling it twice throws.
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

public class ChannelWeekHotSection$ChannelBannerHolder_ViewBinding implements Unbinder {
  private ChannelWeekHotSection.ChannelBannerHolder target;

  @UiThread
  public ChannelWeekHotSection$ChannelBannerHolder_ViewBinding(ChannelWeekHotSection.ChannelBannerHolder target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelWeekHotSection.ChannelBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvMore = null;
    target.recyclerView = null;
  }
}
