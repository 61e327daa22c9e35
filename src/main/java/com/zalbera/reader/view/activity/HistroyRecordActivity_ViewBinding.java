/*
 * Looks up the tab layout, error image, error message and error-more views by id and writes them
 * into the matching HistroyRecordActivity fields. The one-argument constructor searches the
 * window's decor view, so it only works after the content view has been set. unbind clears the
 * four fields and the stored target, and a second call throws IllegalStateException.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalbera.reader.R;

public class HistroyRecordActivity_ViewBinding implements Unbinder {
    private HistroyRecordActivity target;

    @UiThread
    public HistroyRecordActivity_ViewBinding(HistroyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistroyRecordActivity_ViewBinding(HistroyRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name is used in that error message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mErrorIv = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mErrorIv'", ImageView.class);
        target.mErrorMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mErrorMessageTv'", TextView.class);
        target.mErrorMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_error_more, "field 'mErrorMoreTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistroyRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call hit the guard above.
        this.target = null;

        target.mTabLayout = null;
        target.mErrorIv = null;
        target.mErrorMessageTv = null;
        target.mErrorMoreTv = null;
    }
}
