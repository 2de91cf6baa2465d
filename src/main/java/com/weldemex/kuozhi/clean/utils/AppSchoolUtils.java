package com.weldemex.kuozhi.clean.utils;

import android.content.Context;

import com.weldemex.kuozhi.clean.bean.School;
import com.weldemex.kuozhi.clean.bean.SchoolBean;
import com.weldemex.kuozhi.clean.utils.biz.SettingHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * The school the app talks to, taken from WeldemexApp.app.host.
 */
public class AppSchoolUtils {

    /**
     * The school's address with a trailing slash.
     */
    public static String getSchoolUrl() {
        return WeldemexApp.app.host + "/";
    }

    /**
     * The school's study center settings as stored with the school settings, or null before they
     * were loaded.
     */
    public static SchoolBean.StudyCenterBean getStudyCenterBean() {
        // The key must match the one the study center settings were saved under.
        return (SchoolBean.StudyCenterBean) SettingHelper.getSetting(SchoolBean.StudyCenterBean.class,
                WeldemexApp.app, "study_center");
    }

    /**
     * The school the app is pointed at (the school_host setting).
     */
    public static School getDefaultSchool(Context context) {
        // Only the host is filled; all other fields keep their defaults.
        School school = new School();
        school.host = WeldemexApp.app.host;
        return school;
    }
}
