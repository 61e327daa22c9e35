package com.zalbera.mvp;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * What a screen keeps across a configuration change (a recreation with the same task): its
 * presenter and its in-memory view state. Held in the screen's ViewModel store.
 */
public class MvpRetainedState extends ViewModel {

    public Object presenter;
    public Object viewState;

    public static MvpRetainedState of(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner, new ViewModelProvider.NewInstanceFactory())
                .get(MvpRetainedState.class);
    }
}
