/*
 * Builds in-app web page URLs by appending an /h5/index.html hash route to the app's host. The
 * host is read on each call, so a changed host applies on the next call.
 */
package com.weldemex.kuozhi.clean.utils;

import com.weldemex.kuozhi.v3.WeldemexApp;

public class H5RouterHelper {

    public static String getCourseUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/course/explore/new";
    }

    public static String getClassroomUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/classroom/explore/new";
    }

    public static String getLiveTableUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/live-timetable";
    }

    public static String getTodayLiveUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/more/live";
    }

    public static String getStudyHistoryUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/my/history/learning";
    }
}
