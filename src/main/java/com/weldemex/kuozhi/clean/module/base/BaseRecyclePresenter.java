package com.weldemex.kuozhi.clean.module.base;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * A presenter that keeps its requests' subscriptions and ends them all on unsubscribe.
 */
public class BaseRecyclePresenter {

    public List<Subscription> mSubscriptions = new ArrayList<>();

    public void subscribe() {
    }

    public void unsubscribe() {
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
        // Cleared after ending, so a second unsubscribe does nothing and later requests start a
        // fresh list.
        mSubscriptions.clear();
    }
}
