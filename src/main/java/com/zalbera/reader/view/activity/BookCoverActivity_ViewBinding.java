/*
 * Binds the views of BookCoverActivity's layout into the activity's fields and routes their clicks
 * to the activity's onViewClicked and onUserViewClicked handlers, using ButterKnife's helpers. The
 * constructor looks up each required view by id under a source view, casts it into the matching
 * activity field and, for clickable views, installs a DebouncingOnClickListener that forwards the
 * clicked view to one of the two handlers. Every clickable view is also kept in a private field of
 * this class so that unbind can later detach its listener. unbind may run only once after
 * construction: it nulls the activity's view fields, removes the listeners and drops the activity
 * reference, and a second call throws.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;
import com.zalbera.reader.widget.ActivityLinearLayout;

public class BookCoverActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released, which is what unbind checks before doing anything.
   */
  private BookCoverActivity target;

  /**
   * Views with a click listener, kept so unbind can remove each listener; the back, share,
   * category row, reward history, read and reward views have no activity field, so these fields
   * are the only references this class holds to them.
   */
  private View viewIvBookcover;

  private View viewTvExpand;

  private View viewTvFollow;

  private View viewTvContinueReadFirstChapter;

  private View viewTvContinueReadNextChapter;

  private View viewIvBack;

  private View viewIvShare;

  private View viewRlCategory;

  private View viewTvRewardHistroy;

  private View viewTvRead;

  private View viewTvReward;

  @UiThread
  public BookCoverActivity_ViewBinding(BookCoverActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window; it must run after the content view is set, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCoverActivity_ViewBinding(final BookCoverActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here so one View instance can receive both the activity
    // field and a click listener; the quoted text names the field and method in the exception
    // ButterKnife raises when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_bookcover, "field 'mBookcoverIv' and method 'onViewClicked'");
    target.mBookcoverIv = Utils.castView(view, R.id.iv_bookcover, "field 'mBookcoverIv'", ImageView.class);
    viewIvBookcover = view;
    // The debouncing listener drops further clicks until the main thread re-enables clicking, so a
    // rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the combined lookup-and-cast call; a view in the layout
    // whose class does not match the requested type makes the cast throw.
    target.mBooknameTv = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'mBooknameTv'", TextView.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mAuthorTv'", TextView.class);
    target.mBookstatusAndNumTv = Utils.findRequiredViewAsType(source, R.id.tv_bookstatus_and_num, "field 'mBookstatusAndNumTv'", TextView.class);
    target.mBookTagsLl = Utils.findRequiredViewAsType(source, R.id.ll_book_tags, "field 'mBookTagsLl'", ActivityLinearLayout.class);
    target.mIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroTv'", TextView.class);
    target.mIntroLongTv = Utils.findRequiredViewAsType(source, R.id.tv_intro_long, "field 'mIntroLongTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'mExpandTv' and method 'onViewClicked'");
    target.mExpandTv = Utils.castView(view, R.id.tv_expand, "field 'mExpandTv'", TextView.class);
    viewTvExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The follow view goes to onUserViewClicked while most views go to onViewClicked; each handler
    // receives the clicked view, so one method serves several views.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mFollowTv' and method 'onUserViewClicked'");
    target.mFollowTv = Utils.castView(view, R.id.tv_follow, "field 'mFollowTv'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserViewClicked(v);
      }
    });
    target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategoryTv'", TextView.class);
    target.mBookRewardInfoGv = Utils.findRequiredViewAsType(source, R.id.gv_reward_list, "field 'mBookRewardInfoGv'", GridView.class);
    target.mSameBookGv = Utils.findRequiredViewAsType(source, R.id.gv_samework, "field 'mSameBookGv'", GridView.class);
    target.tv_chapter_title = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tv_chapter_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue_read_first_chapter, "field 'tv_continue_read_first_chapter' and method 'onViewClicked'");
    target.tv_continue_read_first_chapter = Utils.castView(view, R.id.tv_continue_read_first_chapter, "field 'tv_continue_read_first_chapter'", TextView.class);
    viewTvContinueReadFirstChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_read_next_chapter, "field 'tv_continue_read_next_chapter' and method 'onViewClicked'");
    target.tv_continue_read_next_chapter = Utils.castView(view, R.id.tv_continue_read_next_chapter, "field 'tv_continue_read_next_chapter'", TextView.class);
    viewTvContinueReadNextChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_chapter_content_fold = Utils.findRequiredViewAsType(source, R.id.tv_chapter_content_fold, "field 'tv_chapter_content_fold'", TextView.class);
    target.tv_chapter_content_unfold = Utils.findRequiredViewAsType(source, R.id.tv_chapter_content_unfold, "field 'tv_chapter_content_unfold'", TextView.class);
    target.update_time = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'update_time'", TextView.class);
    // Cast only to ViewGroup, so any container type in the layout satisfies this field.
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", ViewGroup.class);
    // From here on the views are bound only for clicks: the activity gets no field, and the view
    // is stored solely so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_category, "method 'onViewClicked'");
    viewRlCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_histroy, "method 'onViewClicked'");
    viewTvRewardHistroy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "method 'onViewClicked'");
    viewTvRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the follow view, the reward view is routed to onUserViewClicked rather than
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_reward, "method 'onUserViewClicked'");
    viewTvReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the rest of the cleanup, so a repeated or reentrant call
    // hits the exception above instead of running twice.
    this.target = null;

    // Nulling the activity's fields releases its references to the views once the layout is torn
    // down.
    target.mBookcoverIv = null;
    target.mBooknameTv = null;
    target.mAuthorTv = null;
    target.mBookstatusAndNumTv = null;
    target.mBookTagsLl = null;
    target.mIntroTv = null;
    target.mIntroLongTv = null;
    target.mExpandTv = null;
    target.mFollowTv = null;
    target.mCategoryTv = null;
    target.mBookRewardInfoGv = null;
    target.mSameBookGv = null;
    target.tv_chapter_title = null;
    target.tv_continue_read_first_chapter = null;
    target.tv_continue_read_next_chapter = null;
    target.tv_chapter_content_fold = null;
    target.tv_chapter_content_unfold = null;
    target.update_time = null;
    target.bottom_layout = null;

    // Each anonymous listener captures the activity, so removing the listeners also removes the
    // views' references back to it.
    viewIvBookcover.setOnClickListener(null);
    viewIvBookcover = null;
    viewTvExpand.setOnClickListener(null);
    viewTvExpand = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvContinueReadFirstChapter.setOnClickListener(null);
    viewTvContinueReadFirstChapter = null;
    viewTvContinueReadNextChapter.setOnClickListener(null);
    viewTvContinueReadNextChapter = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewRlCategory.setOnClickListener(null);
    viewRlCategory = null;
    viewTvRewardHistroy.setOnClickListener(null);
    viewTvRewardHistroy = null;
    viewTvRead.setOnClickListener(null);
    viewTvRead = null;
    viewTvReward.setOnClickListener(null);
    viewTvReward = null;
  }
}
