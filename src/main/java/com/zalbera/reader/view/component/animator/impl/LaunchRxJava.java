/*
 * Launch delay driven by an RxJava timer instead of an animation, which fires the callback once
 * after a fixed wait.
 */
package com.zalbera.reader.view.component.animator.impl;

import android.view.View;

import com.zalbera.reader.view.component.animator.ILaunch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LaunchRxJava implements ILaunch {

    @Override
    public void delay(View view, final Callback callback) {
        // Observable.timer emits a single 0L after five seconds and then completes; observeOn
        // moves that emission to the Android main thread, so the callback may update views.
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        callback.call();
                    }
                });

    }
}
