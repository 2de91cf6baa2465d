package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;
import android.content.SharedPreferences;

import utils.Utils;

/**
 * Values the app keeps between starts, in one SharedPreferences file.
 */
public class SharedPrefsHelper {

    private static final String PREFS_NAME = "shared_prefs_helper";
    private static final String DISCOVER_DATA = "discover_data";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveDiscoverDataToCache(String data) {
        prefs().edit().putString(DISCOVER_DATA, data).apply();
    }

    public static String getDiscoverDataToCache() {
        return prefs().getString(DISCOVER_DATA, "");
    }
}
