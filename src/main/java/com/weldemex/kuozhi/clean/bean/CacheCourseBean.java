package com.weldemex.kuozhi.clean.bean;

import com.weldemex.kuozhi.clean.bean.db.CourseDB;

import java.util.List;

/**
 * A course of the offline-cache list with its downloaded lessons.
 */
public class CacheCourseBean extends CacheListBean {
    public int courseId;
    /**
     * transient: not serialized, so null again after deserialization.
     */
    public transient CourseDB courseDB;
    public List<CacheLessonBean> cacheLessonList;
}
