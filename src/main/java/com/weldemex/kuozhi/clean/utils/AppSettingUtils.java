package com.weldemex.kuozhi.clean.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import utils.Utils;

/**
 * The system's settings page of this app, where the user grants refused permissions.
 */
public class AppSettingUtils {

    public static void launchPermissionSetting() {
        // The "package" uri selects this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", Utils.getApp().getPackageName(), null));
        // Started from the application context rather than an activity, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
