/*
 * Contract for running a callback once some launch delay has passed.
 */
package com.zalbera.reader.view.component.animator;

import android.view.View;

public interface ILaunch {

    void delay(View view, Callback callback);

    interface Callback {
        void call();
    }
}
