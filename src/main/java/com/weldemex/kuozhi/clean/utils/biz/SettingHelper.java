package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps the school's settings on the device, one JSON value a key, so pages can read them at once.
 */
public class SettingHelper {

    private static final String PREFERENCES = "school_setting";

    public static void saveSetting(Context context, String key, Object setting) {
        // Stored as Gson JSON, so getSetting must be given the same class to read it back.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(setting)).apply();
    }

    /**
     * The setting stored under key, or null before it was loaded.
     */
    public static Object getSetting(Class<?> settingClass, Context context, String key) {
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
        // An absent key gives null rather than a default object.
        return json == null ? null : new Gson().fromJson(json, settingClass);
    }
}
