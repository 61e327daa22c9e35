/*
 * Base for a top bar inflated into a caller-given ViewGroup: a subclass supplies the layout
 * through bindLayoutId() and a params object carrying context and parent. builder() inflates that
 * layout and inserts it as the parent's first child, and findViewById then searches only inside
 * the bar. findViewById needs builder() to have run with non-null params, because until then the
 * stored view is null.
 */
package com.zalbera.reader.view.component.navigationbar.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbera.reader.view.component.navigationbar.INavigationBar;

public abstract class AbsNavigationBar<P extends AbsNavigationBar.Builder.NavigationParams> implements INavigationBar {

    private View view;
    private P params;

    public AbsNavigationBar(P params) {
        this.params = params;
    }

    @Override
    public void builder() {
        if (params == null) {
            return;
        }
        // attachToRoot is false, so the parent only supplies layout params here; the addView below
        // does the attaching.
        view = LayoutInflater.from(params.context).inflate(bindLayoutId(), params.parent, false);
        ViewGroup parentView = (ViewGroup) view.getParent();
        if (parentView != null) {
            parentView.removeView(view);
        }
        // Index 0 puts the bar before every existing child of the parent.
        params.parent.addView(view, 0);
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public P getParams() {
        return params;
    }

    public static abstract class Builder {

        public Builder(Context context, ViewGroup parent) {
        }

        public abstract AbsNavigationBar build();

        public static class NavigationParams {

            public Context context;
            public ViewGroup parent;

            public NavigationParams(Context context, ViewGroup parent) {
                this.context = context;
                this.parent = parent;
            }
        }
    }
}
