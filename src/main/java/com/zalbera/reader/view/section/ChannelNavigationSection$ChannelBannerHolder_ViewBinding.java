/*
 * Looks up the seven shortcut views of a ChannelNavigationSection holder in its item view and
 * stores them on the holder, and unbind nulls every one of them again.
 */
package com.zalbera.reader.view.section;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class ChannelNavigationSection$ChannelBannerHolder_ViewBinding implements Unbinder {
  private ChannelNavigationSection.ChannelBannerHolder target;

  @UiThread
  public ChannelNavigationSection$ChannelBannerHolder_ViewBinding(
      ChannelNavigationSection.ChannelBannerHolder target, View source) {
    this.target = target;

    // findRequiredView only checks that the id exists, so these fields stay plain Views; a missing
    // id throws when the holder is built.
    target.mRankingView = Utils.findRequiredView(source, R.id.rl_ranking, "field 'mRankingView'");
    target.mAllClassView = Utils.findRequiredView(source, R.id.rl_all_class, "field 'mAllClassView'");
    target.mFreeView = Utils.findRequiredView(source, R.id.rl_free, "field 'mFreeView'");
    target.mFullbooksView = Utils.findRequiredView(source, R.id.rl_fullbooks, "field 'mFullbooksView'");
    target.mSearchView = Utils.findRequiredView(source, R.id.ll_search, "field 'mSearchView'");
    // Only the classify icon is checked as an ImageView, and this lookup throws if the view with
    // that id is of another type.
    target.mIvClassify = Utils.findRequiredViewAsType(source, R.id.iv_classify, "field 'mIvClassify'", ImageView.class);
    target.mIvFree = Utils.findRequiredView(source, R.id.iv_free, "field 'mIvFree'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelNavigationSection.ChannelBannerHolder target = this.target;
    // Nulling target first means each binding is released once; any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankingView = null;
    target.mAllClassView = null;
    target.mFreeView = null;
    target.mFullbooksView = null;
    target.mSearchView = null;
    target.mIvClassify = null;
    target.mIvFree = null;
  }
}
