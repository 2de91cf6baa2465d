package com.weldemex.kuozhi.clean.utils.biz;

import android.app.Activity;
import android.widget.TextView;

import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;

import rx.Observable;
import rx.functions.Func1;

/**
 * Shows the item a page was opened with once the server answers; an item the server does not have
 * (or any failed request) gets the usual error toast and closes the page.
 */
public class ItemPageHelper {

    public static <T> void show(Activity page, TextView view, Observable<T> item, Func1<T, String> text) {
        item.subscribe(new SimpleSubscriber<T>(true) {
            @Override
            public void onNext(T value) {
                // text runs on the thread the item delivers on, so callers compose switch2Main
                // first, as VIPMainActivity does.
                view.setText(text.call(value));
            }

            @Override
            public void onError(ErrorResult.Error error) {
                // The message comes first and then the page closes, so the user is not left on an
                // empty page.
                super.onError(error);
                page.finish();
            }
        });
    }
}
