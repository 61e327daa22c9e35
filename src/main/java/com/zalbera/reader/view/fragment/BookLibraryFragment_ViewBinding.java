/*
 * Looks up the view with id statusBar in the source and stores it in the fragment's statusBar
 * field. unbind clears that field and the target, so a second unbind throws IllegalStateException.
 */
package com.zalbera.reader.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class BookLibraryFragment_ViewBinding implements Unbinder {
  private BookLibraryFragment target;

  @UiThread
  public BookLibraryFragment_ViewBinding(BookLibraryFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookLibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
  }
}
