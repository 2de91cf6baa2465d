package com.weldemex.kuozhi.clean.bean;

import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;

import java.util.List;

/**
 * A classroom of the offline-cache list with its cached courses.
 */
public class CacheClassRoomBean extends CacheListBean {
    /**
     * transient: Java serialization and Gson both skip it, so it is null after either round trip.
     */
    public transient ClassRoomDB classRoomDB;
    public List<CacheCourseBean> cacheCourseBeanList;
}
