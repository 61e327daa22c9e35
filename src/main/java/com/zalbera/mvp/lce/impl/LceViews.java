package com.zalbera.mvp.lce.impl;

import android.view.View;
import android.widget.Toast;

/**
 * The loading, content and error views of one LCE screen and the switching between them.
 * A view missing from the layout is skipped.
 */
final class LceViews {

    View loadingView;
    View contentView;
    View errorView;

    void find(View root, Runnable onErrorClick) {
        loadingView = root.findViewById(com.zalbera.reader.R.id.loadingView);
        contentView = root.findViewById(com.zalbera.reader.R.id.contentView);
        errorView = root.findViewById(com.zalbera.reader.R.id.errorView);
        if (errorView != null) {
            errorView.setOnClickListener(v -> onErrorClick.run());
        }
    }

    void showLoading(boolean pullToRefresh) {
        if (!pullToRefresh) {
            show(loadingView);
        }
    }

    void showContent() {
        show(contentView);
    }

    void showError(Throwable e, boolean pullToRefresh) {
        if (!pullToRefresh) {
            show(errorView);
        } else if (contentView != null && e != null && e.getMessage() != null) {
            // A failed refresh keeps the old content and only reports the error.
            Toast.makeText(contentView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void show(View visible) {
        setVisible(loadingView, loadingView == visible);
        setVisible(contentView, contentView == visible);
        setVisible(errorView, errorView == visible);
    }

    private static void setVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
