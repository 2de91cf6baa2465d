package com.weldemex.kuozhi.clean.utils;

import com.blankj.utilcode.util.AppUtils;

/**
 * The system's settings page of this app, where the user grants refused permissions.
 */
public class AppSettingUtils {

    public static void launchPermissionSetting() {
        AppUtils.launchAppDetailsSettings();
    }
}
