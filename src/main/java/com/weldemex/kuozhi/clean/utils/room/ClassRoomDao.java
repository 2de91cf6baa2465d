/*
 * Declares the classroom table operations: saves that replace a conflicting row, and a lookup of
 * one classroom by classroomId.
 */
package com.weldemex.kuozhi.clean.utils.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;

import java.util.List;

@Dao
public interface ClassRoomDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(ClassRoomDB classRoomDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<ClassRoomDB> classRoomDBs);

    /**
     * Yields null when no row has this classroomId.
     */
    @Query("SELECT * FROM classroom WHERE classroomId = :classroomId")
    ClassRoomDB getByClassRoomId(int classroomId);
}
