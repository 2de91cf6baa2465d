/*
 * Declares the course table operations: saves that replace a conflicting row, a read of every
 * course, and a lookup of one course by courseId.
 */
package com.weldemex.kuozhi.clean.utils.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weldemex.kuozhi.clean.bean.db.CourseDB;

import java.util.List;

@Dao
public interface CourseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(CourseDB courseDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<CourseDB> courseDBs);

    /**
     * Unfiltered and unordered, so row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM course")
    List<CourseDB> getAll();

    @Query("SELECT * FROM course WHERE courseId = :courseId")
    CourseDB getByCourseId(int courseId);
}
