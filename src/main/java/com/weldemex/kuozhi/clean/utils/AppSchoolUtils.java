package com.weldemex.kuozhi.clean.utils;

import android.content.Context;

import com.weldemex.kuozhi.clean.bean.School;
import com.weldemex.kuozhi.v3.WeldemexApp;

public class AppSchoolUtils {

    /**
     * The school's address with a trailing slash.
     */
    public static String getSchoolUrl() {
        return WeldemexApp.app.host + "/";
    }

    /**
     * The school the app is pointed at (the school_host setting).
     */
    public static School getDefaultSchool(Context context) {
        School school = new School();
        school.host = WeldemexApp.app.host;
        return school;
    }
}
