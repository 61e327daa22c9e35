package com.zalbera.mvp;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Presenter that can hold view actions until a view is attached: {@link #onceViewAttached} runs
 * at once with a view, or is queued and run in order on the next {@link #attachView}.
 */
public class MvpQueuingBasePresenter<V extends MvpView> extends MvpBasePresenter<V> {

    private final Queue<ViewAction<V>> queue = new ArrayDeque<>();
    private boolean destroyed;

    @Override
    public void attachView(V view) {
        super.attachView(view);
        runQueued();
    }

    @Override
    public void destroy() {
        super.destroy();
        destroyed = true;
        queue.clear();
    }

    /**
     * Runs the action now if a view is attached, otherwise keeps it for the next attach.
     */
    public void onceViewAttached(@NonNull ViewAction<V> action) {
        if (destroyed) {
            return;
        }
        queue.add(action);
        runQueued();
    }

    /**
     * Same as {@link #onceViewAttached}.
     */
    public void queueView(@NonNull ViewAction<V> action) {
        onceViewAttached(action);
    }

    private void runQueued() {
        // An action may detach the view, so the view is checked before each one.
        V view;
        while ((view = view()) != null && !queue.isEmpty()) {
            queue.poll().run(view);
        }
    }
}
