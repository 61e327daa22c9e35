/*
 * Connects BookshelfFragment's annotated fields to the views of its inflated layout and its
 * onViewClicked handler to the login button, then undoes both on unbind. The constructor looks up
 * each view by id and type and writes it into the fragment; unbind nulls the same thirteen fields
 * and detaches the click listener, which is why fragment code that can run later checks fields
 * such as mLoginView for null.
 */
package com.zalbera.reader.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;
import com.zalbera.reader.widget.NoticeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

public class BookshelfFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private BookshelfFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View tvLoginView;

  @UiThread
  public BookshelfFragment_ViewBinding(final BookshelfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has a different type, so a layout change surfaces at binding time rather than as a
    // later NullPointerException.
    target.mLoginView = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'mLoginView'", RelativeLayout.class);
    target.mErrorIv = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mErrorIv'", ImageView.class);
    target.mErrorMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mErrorMessageTv'", TextView.class);
    target.mErrorMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_error_more, "field 'mErrorMoreTv'", TextView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'mBannerContainer'", ViewGroup.class);
    target.mBookshelfBanner = Utils.findRequiredViewAsType(source, R.id.bookshelf_banner, "field 'mBookshelfBanner'", XBanner.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mBookshelfScrollContent = Utils.findRequiredViewAsType(source, R.id.bookshelf_scroll_content, "field 'mBookshelfScrollContent'", NestedScrollView.class);
    target.mBookshelfNoticeView = Utils.findRequiredViewAsType(source, R.id.bookshelf_noticeView, "field 'mBookshelfNoticeView'", NoticeView.class);
    target.mDeleteRoot = Utils.findRequiredViewAsType(source, R.id.bookshelf_delete_root, "field 'mDeleteRoot'", LinearLayout.class);
    target.mTvSelectOption = Utils.findRequiredViewAsType(source, R.id.tv_select_option, "field 'mTvSelectOption'", TextView.class);
    target.mTvDeleteBook = Utils.findRequiredViewAsType(source, R.id.tv_delete_book, "field 'mTvDeleteBook'", TextView.class);
    target.mIcBookshelfSign = Utils.findRequiredViewAsType(source, R.id.ic_bookshelf_sign, "field 'mIcBookshelfSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts one-key login
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookshelfFragment target = this.target;
    // A second unbind throws; clearing target first marks this binding as spent before the fields
    // are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginView = null;
    target.mErrorIv = null;
    target.mErrorMessageTv = null;
    target.mErrorMoreTv = null;
    target.mBannerContainer = null;
    target.mBookshelfBanner = null;
    target.mSmartRefreshLayout = null;
    target.mBookshelfScrollContent = null;
    target.mBookshelfNoticeView = null;
    target.mDeleteRoot = null;
    target.mTvSelectOption = null;
    target.mTvDeleteBook = null;
    target.mIcBookshelfSign = null;

    // Detaching the listener drops the anonymous class's reference to the fragment along with the
    // view itself.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
