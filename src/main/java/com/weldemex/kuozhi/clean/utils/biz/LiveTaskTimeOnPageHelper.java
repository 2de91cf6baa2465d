package com.weldemex.kuozhi.clean.utils.biz;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;

/**
 * Would time the user's stay in a live task's room; the live-class SDK is not rebuilt, so nothing
 * is recorded.
 */
public class LiveTaskTimeOnPageHelper {

    /**
     * Each call gives a new helper that keeps no state.
     */
    public static LiveTaskTimeOnPageHelper create(CourseProject courseProject, CourseTaskBean courseTask) {
        return new LiveTaskTimeOnPageHelper();
    }
}
