/*
 * Keeps the index of the fragment shown on the main screen across a saved Bundle: setFragmentIndex
 * records it, saveInstanceState writes it under KEY_INDEX, restoreInstanceState reads it back and
 * apply passes it to the view.
 */
package com.zalbera.reader.view.viewstate;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalbera.mvp.viewstate.RestorableViewState;
import com.zalbera.reader.view.contract.MainView;

public class MainViewState implements RestorableViewState<MainView> {

    private final String KEY_INDEX = "key_index";
    private int mFragmentIndex;

    @Override
    public RestorableViewState<MainView> restoreInstanceState(Bundle bundle) {
        if (bundle == null) {
            // A null bundle returns null instead of this, so no restored state is offered; a
            // bundle without the key restores index 0.
            return null;
        }

        mFragmentIndex = bundle.getInt(KEY_INDEX, 0);
        return this;
    }

    @Override
    public void saveInstanceState(@NonNull Bundle bundle) {
        bundle.putInt(KEY_INDEX, mFragmentIndex);
    }

    @Override
    public void apply(MainView view, boolean retained) {
        view.showFragmentIndex(mFragmentIndex);
    }

    public void setFragmentIndex(int index) {
        mFragmentIndex = index;
    }
}
