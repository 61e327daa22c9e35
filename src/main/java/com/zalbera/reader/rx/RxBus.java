package com.zalbera.reader.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Events are not sticky, and no scheduler is applied: subscribers run on the
 * posting thread unless they add observeOn themselves.
 */
public class RxBus {

    private static volatile RxBus sInstance;

    private final Subject<RxEvent> mBus = PublishSubject.<RxEvent>create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    /**
     * Delivers the event to the current subscribers of its code; with none, it is dropped.
     */
    public void post(RxEvent event) {
        mBus.onNext(event);
    }

    /**
     * The events with the given code, from now on.
     */
    public Observable<RxEvent> toObservable(int code) {
        return mBus.filter(event -> event.getCode() == code);
    }
}
