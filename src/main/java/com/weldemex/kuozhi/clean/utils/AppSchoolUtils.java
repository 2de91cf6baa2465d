package com.weldemex.kuozhi.clean.utils;

import com.weldemex.kuozhi.v3.WeldemexApp;

public class AppSchoolUtils {

    /**
     * The school's address with a trailing slash.
     */
    public static String getSchoolUrl() {
        return WeldemexApp.app.host + "/";
    }
}
