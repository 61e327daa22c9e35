/*
 * Launch delay tied to a fade, where the callback runs once the view's alpha animation reaches its
 * end.
 */
package com.zalbera.reader.view.component.animator.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.zalbera.reader.view.component.animator.ILaunch;

public class LaunchAnimator implements ILaunch {

    @Override
    public void delay(View view, final Callback callback) {
        // Fades the view from fully opaque to 80% alpha over 1500 ms; the view keeps the 0.8 end
        // value afterwards, since nothing resets it.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, .8f);
        alphaAnimator.setDuration(1500);
        alphaAnimator.start();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                callback.call();
            }
        });
    }
}
