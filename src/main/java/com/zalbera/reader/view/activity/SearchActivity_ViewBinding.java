/*
 * Connects SearchActivity's annotated view fields and its click handler to the views of its
 * layout, and disconnects them again. The constructor looks up each view by id under the given
 * root, the window's decor view by default, assigns it to the activity's field, and gives the
 * cancel and clear-history views debouncing listeners that forward to onViewClicked; unbind
 * reverses all of this.
 */
package com.zalbera.reader.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbera.reader.R;
import com.zalbera.reader.widget.ClearEditText;
import com.zalbera.reader.widget.TagCloudLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvCancelView;
  private View clearHisView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'", ClearEditText.class);
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'mSearchRecyclerView'", RecyclerView.class);
    target.mSuggestionView = Utils.findRequiredView(source, R.id.ll_search_suggestion, "field 'mSuggestionView'");
    target.mHistroyTagCloud = Utils.findRequiredViewAsType(source, R.id.his_container, "field 'mHistroyTagCloud'", TagCloudLayout.class);
    View view;
    // Click views are kept in fields only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_his, "method 'onViewClicked'");
    clearHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mSearchRecyclerView = null;
    target.mSuggestionView = null;
    target.mHistroyTagCloud = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    clearHisView.setOnClickListener(null);
    clearHisView = null;
  }
}
