/*
 * Looks up the five views used by ChannelCommonTopOneAdapter.ViewHolder in the inflated item and
 * assigns them to the holder's fields: background, cover, title, score and intro. unbind nulls the
 * same fields. Every lookup is required, so a layout that lacks one of these ids, or gives it a
 * different view type, fails as soon as the holder is created.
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

public class ChannelCommonTopOneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelCommonTopOneAdapter.ViewHolder target;

  @UiThread
  public ChannelCommonTopOneAdapter$ViewHolder_ViewBinding(ChannelCommonTopOneAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTitle'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScore'", TextView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelCommonTopOneAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.iv = null;
    target.mTitle = null;
    target.mScore = null;
    target.mIntro = null;
  }
}
