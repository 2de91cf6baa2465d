/*
 * One app-wide bus: post pushes an event to everyone subscribed at that moment.
 */
package com.weldemex.kuozhi.clean.html5;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Carries the actions' answers (HandleResult, JsError) to whoever subscribes, the page's host.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so posts from several threads reach subscribers one at a time; a PublishSubject
     * keeps nothing for later subscribers.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }
}
