/*
 * Connects BookRewardDialogFragment to its views for ButterKnife: four views go into the
 * fragment's fields, and the background, reward and recharge views get listeners that all forward
 * to onViewClicked, which tells them apart by id. The three clickable views are kept in fields so
 * unbind can detach their listeners as well as null the fragment's fields.
 */
package com.zalbera.reader.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;
import com.zalbera.reader.widget.AutoHeightGridView;

public class BookRewardDialogFragment_ViewBinding implements Unbinder {
  private BookRewardDialogFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the two
   * fields below.
   */
  private View viewDialogBg;

  private View viewReward;

  private View viewRecharge;

  @UiThread
  public BookRewardDialogFragment_ViewBinding(final BookRewardDialogFragment target,
      View source) {
    // target is final so the anonymous listeners below can call back into it.
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    target.mRewardInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_reward_info, "field 'mRewardInfoTv'", TextView.class);
    target.mRewardProductGv = Utils.findRequiredViewAsType(source, R.id.gv_reward_product, "field 'mRewardProductGv'", AutoHeightGridView.class);
    target.mTicketTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'mTicketTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dialog_bg, "method 'onViewClicked'");
    viewDialogBg = view;
    // DebouncingOnClickListener filters out a click that follows another too closely, so a quick
    // double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward, "method 'onViewClicked'");
    viewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRewardDialogFragment target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mRewardInfoTv = null;
    target.mRewardProductGv = null;
    target.mTicketTv = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment.
    viewDialogBg.setOnClickListener(null);
    viewDialogBg = null;
    viewReward.setOnClickListener(null);
    viewReward = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
