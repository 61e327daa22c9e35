package com.zalbera.mvp.viewstate;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalbera.mvp.MvpView;

/**
 * A view state that can also be written to and read back from the saved instance state.
 */
public interface RestorableViewState<V extends MvpView> extends ViewState<V> {

    void saveInstanceState(@NonNull Bundle out);

    /**
     * @return the restored state, or null when nothing could be restored
     */
    RestorableViewState<V> restoreInstanceState(Bundle in);
}
