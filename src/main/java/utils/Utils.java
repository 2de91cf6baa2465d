/*
 * Holds the Application given to init; null until init runs.
 */
package utils;

import android.app.Application;

public class Utils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
