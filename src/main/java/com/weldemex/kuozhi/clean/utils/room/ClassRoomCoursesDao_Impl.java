/*
 * Stores and looks up rows of the classroom_courses table by implementing ClassRoomCoursesDao on
 * top of a Room database handle; each row ties a classroomId to a courseId, parentCourseId and
 * courseSetId. Both save overloads pass entities to one shared insertion adapter inside a
 * transaction that commits only after the insert returns. getByCourseId runs a one-argument query
 * and copies the first row into a new entity.
 */
package com.weldemex.kuozhi.clean.utils.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClassRoomCoursesDao_Impl implements ClassRoomCoursesDao {
  private final RoomDatabase __db;

  // Built once in the constructor and used by both save overloads. Its INSERT OR REPLACE statement
  // replaces a row that conflicts on a unique key instead of raising an error.
  private final EntityInsertionAdapter __insertionAdapterOfClassRoomCoursesDB;

  public ClassRoomCoursesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClassRoomCoursesDB = new EntityInsertionAdapter<ClassRoomCoursesDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `classroom_courses`(`classroomId`,`courseId`,`parentCourseId`,`courseSetId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClassRoomCoursesDB value) {
        // Bind positions 1 to 4 follow the column order in the INSERT list above. Changing either
        // side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.classroomId);
        stmt.bindLong(2, value.courseId);
        stmt.bindLong(3, value.parentCourseId);
        stmt.bindLong(4, value.courseSetId);
      }
    };
  }

  @Override
  public long save(ClassRoomCoursesDB classRoomCoursesDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfClassRoomCoursesDB.insertAndReturnId(classRoomCoursesDB);
      // Reached only if the insert did not throw, so the finally block's endTransaction commits.
      // An exception skips this line and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<ClassRoomCoursesDB> classRoomCoursesDBList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure on any element rolls back all
      // of them.
      __insertionAdapterOfClassRoomCoursesDB.insert(classRoomCoursesDBList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ClassRoomCoursesDB getByCourseId(int courseId) {
    final String _sql = "SELECT * FROM classroom_courses WHERE courseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, courseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfParentCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCourseId");
      final int _cursorIndexOfCourseSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSetId");
      final ClassRoomCoursesDB _result;
      // Only the first matching row is read, and no matching row gives null. With no ORDER BY,
      // which row comes first is up to SQLite if several share the courseId.
      if(_cursor.moveToFirst()) {
        _result = new ClassRoomCoursesDB();
        _result.classroomId = _cursor.getInt(_cursorIndexOfClassroomId);
        _result.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _result.parentCourseId = _cursor.getInt(_cursorIndexOfParentCourseId);
        _result.courseSetId = _cursor.getInt(_cursorIndexOfCourseSetId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
