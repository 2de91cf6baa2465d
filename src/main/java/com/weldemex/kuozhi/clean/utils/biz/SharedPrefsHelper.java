/*
 * Every method reads and writes the private "shared_prefs_helper" file through the application
 * context from Utils.getApp. Keys are either fixed, as for the discover data, or a prefix plus an
 * id, which gives one entry per course or per user. Lists are stored as JSON through GsonUtils,
 * and writes use apply.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;

import java.util.List;

import utils.Utils;

/**
 * Values the app keeps between starts, in one SharedPreferences file.
 */
public class SharedPrefsHelper {

    private static final String PREFS_NAME = "shared_prefs_helper";
    private static final String DISCOVER_DATA = "discover_data";
    /**
     * The prefix is joined with the course id, so course 12 is stored under
     * "course_cache_data_12".
     */
    private static final String COURSE_CACHE_DATA = "course_cache_data_";
    /**
     * The prefix is joined with the user id, so each user has a separate flag.
     */
    private static final String MIGRATION_NOT_FOUND = "migration_not_found_";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveDiscoverDataToCache(String data) {
        prefs().edit().putString(DISCOVER_DATA, data).apply();
    }

    public static String getDiscoverDataToCache() {
        // Returns an empty string, not null, when nothing was saved.
        return prefs().getString(DISCOVER_DATA, "");
    }

    /**
     * A course's catalogue tree, kept for the cache manager to show offline.
     */
    public static void saveCourseCacheData(int courseId, List<CourseItemBean> data) {
        prefs().edit().putString(COURSE_CACHE_DATA + courseId, GsonUtils.toJson(data)).apply();
    }

    public static List<CourseItemBean> getCourseCacheData(int courseId) {
        String json = prefs().getString(COURSE_CACHE_DATA + courseId, null);
        // The TypeToken keeps the element type, so the JSON becomes CourseItemBean objects rather
        // than generic maps; returns null when the course was never saved.
        return json == null ? null : GsonUtils.fromJson(json, new TypeToken<List<CourseItemBean>>() {
        }.getType());
    }

    /**
     * 1 when the cache migration met a lesson, course or classroom the server no longer has.
     */
    public static void saveMigrationNotFoudHttpErrorStatus(int userId, int status) {
        prefs().edit().putInt(MIGRATION_NOT_FOUND + userId, status).apply();
    }

    public static int getMigrationNotFoudHttpErrorStatus(int userId) {
        // Returns 0 when nothing was saved, the same value as after removal.
        return prefs().getInt(MIGRATION_NOT_FOUND + userId, 0);
    }

    public static void removeMigrationNotFoudHttpErrorStatus(int userId) {
        // Removing the key makes the getter return its default of 0.
        prefs().edit().remove(MIGRATION_NOT_FOUND + userId).apply();
    }
}
