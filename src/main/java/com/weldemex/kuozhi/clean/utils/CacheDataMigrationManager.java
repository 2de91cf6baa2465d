package com.weldemex.kuozhi.clean.utils;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import utils.Utils;

/**
 * Keeps how far each user's cache migration got: 1 started, 2 writing reached, 3 done.
 */
public class CacheDataMigrationManager {

    private static final String PREFS_NAME = "cache_data_migration";

    /**
     * One key per user, "status_<userId>", so each account's migration is tracked on its own.
     */
    public static void saveMigrationStatus(int status, int userId) {
        Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt("status_" + userId, status).apply();
    }

    public static int getMigrationStatus(int userId) {
        // 0 means the migration never started for this user.
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("status_" + userId, 0);
    }

    /**
     * Deletes the user's old cache (its old records and files) off the main thread; the subscriber
     * gets one item when it is gone.
     */
    public void clearSource(Subscriber subscriber) {
        // switch2Main runs the deletion on the io scheduler and calls the subscriber on the main
        // thread.
        Observable.create((Subscriber<? super Boolean> s) -> {
            new CacheDataMigrationHelper().clearOldSource();
            s.onNext(true);
            s.onCompleted();
        }).compose(RxUtils.switch2Main()).subscribe(subscriber);
    }
}
