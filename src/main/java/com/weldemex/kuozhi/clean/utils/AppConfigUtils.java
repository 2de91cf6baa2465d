package com.weldemex.kuozhi.clean.utils;

import android.content.Context;

import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * The app's own settings.
 */
public class AppConfigUtils {

    private static final String CONFIG = "app_config";

    /**
     * Playing and caching on mobile data: 1 allowed without asking, 0 (the default) asks first.
     */
    public static int getOfflineType() {
        // A missing key reads as 0, so the user is asked first until the value is written.
        return WeldemexApp.app.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getInt("offline_type", 0);
    }
}
