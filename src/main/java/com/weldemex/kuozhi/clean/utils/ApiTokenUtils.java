package com.weldemex.kuozhi.clean.utils;

import android.content.Context;

/**
 * Keeps the school API token in the "token" preferences.
 */
public class ApiTokenUtils {

    public static void saveApiToken(Context context, String apiToken) {
        context.getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putString("apiToken", apiToken).apply();
    }
}
