package com.weldemex.kuozhi.clean.utils;

import android.content.Context;

import utils.Utils;

/**
 * Keeps how far each user's cache migration got: 1 started, 2 writing reached, 3 done.
 */
public class CacheDataMigrationManager {

    private static final String PREFS_NAME = "cache_data_migration";

    public static void saveMigrationStatus(int status, int userId) {
        Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt("status_" + userId, status).apply();
    }

    public static int getMigrationStatus(int userId) {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("status_" + userId, 0);
    }
}
