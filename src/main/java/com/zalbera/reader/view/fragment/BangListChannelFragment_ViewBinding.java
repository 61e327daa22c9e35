/*
 * Binds the three views of BangListChannelFragment's layout into its fields and clears them again.
 * The constructor looks up each id in the given root view and casts the view to the field's type,
 * and ButterKnife fails if a required view is missing. unbind nulls the fields and can run only
 * once; a second call throws.
 */
package com.zalbera.reader.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BangListChannelFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BangListChannelFragment target;

    @UiThread
    public BangListChannelFragment_ViewBinding(BangListChannelFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
        target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BangListChannelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rvLeft = null;
        target.rvRight = null;
    }
}
