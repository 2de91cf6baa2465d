/*
 * Declares course_empty table operations keyed by a user and a course: replacing saves, deletion
 * by entity or by both ids, a full read, and a lookup by course id alone.
 */
package com.weldemex.kuozhi.clean.utils.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weldemex.kuozhi.clean.bean.db.CourseEmptyDB;

import java.util.List;

@Dao
public interface CourseEmptyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(CourseEmptyDB courseEmptyDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<CourseEmptyDB> courseEmptyDBs);

    @Delete
    int delete(CourseEmptyDB courseEmptyDB);

    @Query("DELETE FROM course_empty WHERE userId=:userId AND courseId=:courseId")
    int deleteByUserIdAndCourseId(int userId,int courseId);

    @Query("SELECT * FROM course_empty")
    List<CourseEmptyDB> getAll();

    /**
     * Filters on courseId only, so rows for different users can match this course, and one of them
     * is returned.
     */
    @Query("SELECT * FROM course_empty WHERE courseId = :courseId")
    CourseEmptyDB getByCourseId(int courseId);

}
