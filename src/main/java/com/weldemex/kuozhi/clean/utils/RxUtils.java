package com.weldemex.kuozhi.clean.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {

    /**
     * Runs the work on the io scheduler and delivers the results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> switch2Main() {
        // The subscription work, such as the request, runs off the main thread, and the callbacks
        // can touch views.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
