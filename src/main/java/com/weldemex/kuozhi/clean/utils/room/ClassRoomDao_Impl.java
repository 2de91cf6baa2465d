/*
 * Implements ClassRoomDao against a Room database, writing classroom rows (id, title, cover,
 * course count) and reading one row back by classroomId. Writes go through one INSERT OR REPLACE
 * adapter built in the constructor, and each save runs inside its own transaction that commits
 * only if the insert completes. The lookup acquires a pooled query, maps the first row and
 * releases the query in a finally block.
 */
package com.weldemex.kuozhi.clean.utils.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClassRoomDao_Impl implements ClassRoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfClassRoomDB;

  public ClassRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClassRoomDB = new EntityInsertionAdapter<ClassRoomDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `classroom`(`classroomId`,`title`,`cover`,`courseNum`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClassRoomDB value) {
        stmt.bindLong(1, value.classroomId);
        // Null strings are bound as SQL NULL explicitly, since title and cover may be unset; the
        // int fields need no such check.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.cover == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cover);
        }
        stmt.bindLong(4, value.courseNum);
      }
    };
  }

  @Override
  public long save(ClassRoomDB classRoomDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the row just written.
      long _result = __insertionAdapterOfClassRoomDB.insertAndReturnId(classRoomDB);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<ClassRoomDB> classRoomDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so an exception on any entry rolls back every
      // insert made before it.
      __insertionAdapterOfClassRoomDB.insert(classRoomDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ClassRoomDB getByClassRoomId(int classroomId) {
    final String _sql = "SELECT * FROM classroom WHERE classroomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, classroomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfCourseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "courseNum");
      final ClassRoomDB _result;
      // A missing classroom gives null rather than an exception, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new ClassRoomDB();
        _result.classroomId = _cursor.getInt(_cursorIndexOfClassroomId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        // getString returns null for a NULL column, so a title or cover saved as null comes back
        // as null.
        _result.cover = _cursor.getString(_cursorIndexOfCover);
        _result.courseNum = _cursor.getInt(_cursorIndexOfCourseNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
