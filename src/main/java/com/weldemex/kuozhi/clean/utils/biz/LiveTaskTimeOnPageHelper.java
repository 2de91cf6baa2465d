package com.weldemex.kuozhi.clean.utils.biz;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;

/**
 * Marks when the user entered a live task's room, for the time spent on it.
 */
public class LiveTaskTimeOnPageHelper {

    private final CourseProject mCourseProject;
    private final CourseTaskBean mCourseTask;
    private final long mEnterTime;

    private LiveTaskTimeOnPageHelper(CourseProject courseProject, CourseTaskBean courseTask) {
        mCourseProject = courseProject;
        mCourseTask = courseTask;
        mEnterTime = System.currentTimeMillis();
    }

    public static LiveTaskTimeOnPageHelper create(CourseProject courseProject, CourseTaskBean courseTask) {
        return new LiveTaskTimeOnPageHelper(courseProject, courseTask);
    }
}
