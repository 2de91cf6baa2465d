/*
 * Room table row linking each course, keyed by course id, to a classroom, a parent course and a
 * course set.
 */
package com.weldemex.kuozhi.clean.bean.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "classroom_courses")
public class ClassRoomCoursesDB {
    @PrimaryKey
    public int courseId;
    public int classroomId;
    public int parentCourseId;
    public int courseSetId;
}
