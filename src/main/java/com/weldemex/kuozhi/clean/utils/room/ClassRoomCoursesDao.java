/*
 * Reads and writes the `classroom_courses` table, keyed by `courseId`.
 */
package com.weldemex.kuozhi.clean.utils.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB;

import java.util.List;

@Dao
public interface ClassRoomCoursesDao {

    /**
     * REPLACE overwrites any row with the same `courseId`; the return value is the row id of the
     * saved row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(ClassRoomCoursesDB classRoomCoursesDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<ClassRoomCoursesDB> classRoomCoursesDBList);

    /**
     * Returns null when no row has this `courseId`.
     */
    @Query("SELECT * FROM classroom_courses WHERE courseId = :courseId")
    ClassRoomCoursesDB getByCourseId(int courseId);

}
