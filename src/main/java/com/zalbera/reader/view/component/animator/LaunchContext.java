/*
 * Holds one ILaunch strategy and the view it acts on, so callers start the delay with only a
 * callback.
 */
package com.zalbera.reader.view.component.animator;

import android.view.View;

public class LaunchContext {

    private ILaunch launch;
    private View view;

    public LaunchContext(ILaunch launch, View view) {
        this.launch = launch;
        this.view = view;
    }

    public void launch(ILaunch.Callback callback) {
        launch.delay(view, callback);
    }
}
