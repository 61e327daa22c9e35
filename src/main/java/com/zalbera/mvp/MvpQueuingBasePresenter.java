package com.zalbera.mvp;

import androidx.annotation.NonNull;

import com.zalbera.mvp.MvpBasePresenter.ViewAction;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Presenter that can hold view actions until a view is attached: {@link #onceViewAttached} runs
 * at once with a view, or is queued and run in order on the next {@link #attachView}.
 */
public class MvpQueuingBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final Queue<ViewAction<V>> queue = new ArrayDeque<>();
    private V view;
    private boolean destroyed;

    @Override
    public void attachView(V view) {
        this.view = view;
        runQueued();
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        detachView();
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

    /**
     * Runs the action now if a view is attached, otherwise drops it.
     */
    public void ifViewAttached(@NonNull ViewAction<V> action) {
        if (view != null) {
            action.run(view);
        }
    }

    /**
     * Same as {@link #ifViewAttached}.
     */
    public void withView(@NonNull ViewAction<V> action) {
        ifViewAttached(action);
    }

    private void runQueued() {
        // An action may detach the view, so the view is checked before each one.
        while (view != null && !queue.isEmpty()) {
            queue.poll().run(view);
        }
    }
}
