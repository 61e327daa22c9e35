/*
 * Looks up the five views of the top-one card by id in the given root view and stores them in the
 * holder's fields. Construction throws if an id is absent, or if one of the four typed fields
 * finds a view of the wrong class. unbind() then nulls those fields and can run only once.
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

public class ChannelOneWithEightStyleAdapter$TopOneViewHolder_ViewBinding implements Unbinder {
  private ChannelOneWithEightStyleAdapter.TopOneViewHolder target;

  @UiThread
  public ChannelOneWithEightStyleAdapter$TopOneViewHolder_ViewBinding(
      ChannelOneWithEightStyleAdapter.TopOneViewHolder target, View source) {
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
    ChannelOneWithEightStyleAdapter.TopOneViewHolder target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.iv = null;
    target.mTitle = null;
    target.mScore = null;
    target.mIntro = null;
  }
}
