/*
 * Looks up the launch background, logo, ad container and skip text by id and writes them into the
 * matching LaunchActivity fields. The one-argument constructor searches the window's decor view,
 * so it needs the content view to be set first. unbind clears the four fields and the stored
 * target, and calling it a second time throws IllegalStateException.
 */
package com.zalbera.reader.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.reader.R;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;

        // The background field is a plain View, so it is looked up without a type check; the other
        // three are checked against their field types and throw on a mismatch.
        target.mDefaultLaunchView = Utils.findRequiredView(source, R.id.rl_launch_bg, "field 'mDefaultLaunchView'");
        target.mLogoView = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'mLogoView'", ImageView.class);
        target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainerView'", ViewGroup.class);
        target.mSkipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'mSkipView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaunchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target here makes any later unbind call hit the guard above.
        this.target = null;

        target.mDefaultLaunchView = null;
        target.mLogoView = null;
        target.mAdContainerView = null;
        target.mSkipView = null;
    }
}
