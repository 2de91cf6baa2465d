/*
 * Stores and reads the login in the private "token" SharedPreferences file, under the keys
 * "apiToken", "token" and "userInfo", where the user is kept as Gson JSON. saveToken and
 * removeToken also keep WeldemexApp.app.token in step, which other code reads without touching
 * preferences. Writes use apply, so they reach disk in the background.
 */
package com.weldemex.kuozhi.clean.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.bean.UserResult;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.google.gson.Gson;

import utils.Utils;

/**
 * Keeps the school API token and the login (the user's token and user) in the "token"
 * preferences; the login's token is also WeldemexApp.app.token.
 */
public class ApiTokenUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    public static void saveApiToken(Context context, String apiToken) {
        getPreferences(context).edit().putString("apiToken", apiToken).apply();
    }

    public static void saveToken(Context context, UserResult userResult) {
        getPreferences(context).edit()
                .putString("token", userResult.token)
                .putString("userInfo", new Gson().toJson(userResult.user))
                .apply();
        // Set in memory right away, because apply writes asynchronously and checks such as
        // UserHelper.isLogin read this field.
        WeldemexApp.app.token = userResult.token;
    }

    public static String getToken(Context context) {
        return getPreferences(context).getString("token", null);
    }

    public static void removeToken(Context context) {
        // The api token is kept; only the login is cleared.
        getPreferences(context).edit().remove("token").remove("userInfo").apply();
        WeldemexApp.app.token = null;
    }

    /**
     * The logged-in user, or null.
     */
    public static User getUserInfo() {
        // Uses the application context from Utils.getApp, so no Context argument is needed; with
        // no stored JSON, Gson's fromJson on null returns null.
        return new Gson().fromJson(getPreferences(Utils.getApp()).getString("userInfo", null), User.class);
    }
}
