/*
 * Static helpers for lenient integer parsing, checks on the active network and choosing the
 * download folder.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import utils.Utils;

public class AppUtil {

    /**
     * Parses a whole number; anything that is not one gives 0.
     */
    public static int parseInt(String value) {
        try {
            // Spaces are trimmed first, so " 42 " gives 42, while "4.2", "" and null all give 0
            // through the caught exceptions.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts the same as no active network: false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWiFiConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected active Wi-Fi network counts; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The app's own storage folder for downloads: external files if mounted, else internal.
     */
    public static File getAppStorage() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // internal fallback.
        return dir != null ? dir : Utils.getApp().getFilesDir();
    }
}
