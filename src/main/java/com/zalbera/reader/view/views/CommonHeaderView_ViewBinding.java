/*
 * Fills CommonHeaderView's two label fields by id from a source view, and nulls them again on
 * unbind.
 */
package com.zalbera.reader.view.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class CommonHeaderView_ViewBinding implements Unbinder {
    private CommonHeaderView target;

    @UiThread
    public CommonHeaderView_ViewBinding(CommonHeaderView target) {
        // Uses the target as its own search root, which matches a view that inflated its layout
        // into itself.
        this(target, target);
    }

    @UiThread
    public CommonHeaderView_ViewBinding(CommonHeaderView target, View source) {
        this.target = target;

        target.mClassNameTv = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mClassNameTv'", TextView.class);
        target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mMoreTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonHeaderView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind throw instead of nulling the fields
        // again.
        this.target = null;

        target.mClassNameTv = null;
        target.mMoreTv = null;
    }
}
