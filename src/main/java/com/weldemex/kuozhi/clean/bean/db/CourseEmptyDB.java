/*
 * Room row marking a course as empty for one user, keyed by the user id and course id pair.
 */
package com.weldemex.kuozhi.clean.bean.db;

import androidx.room.Entity;

@Entity(tableName = "course_empty", primaryKeys = {"userId", "courseId"})
public class CourseEmptyDB {
    public int userId;
    public int courseId;

    public CourseEmptyDB(int userId, int courseId) {
        this.userId = userId;
        this.courseId = courseId;
    }
}
