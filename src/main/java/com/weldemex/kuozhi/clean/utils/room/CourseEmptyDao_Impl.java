/*
 * Implements CourseEmptyDao on a Room database for course_empty rows that pair a userId with a
 * courseId. Three statement holders are built once in the constructor and shared across calls: an
 * INSERT OR REPLACE adapter for the save overloads, a delete adapter that matches an entity on
 * both ids, and a reusable DELETE statement for deleteByUserIdAndCourseId. Each write runs in its
 * own transaction, committed only after the statement returns. Reads build each entity through the
 * two-argument CourseEmptyDB constructor rather than by setting fields.
 */
package com.weldemex.kuozhi.clean.utils.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldemex.kuozhi.clean.bean.db.CourseEmptyDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseEmptyDao_Impl implements CourseEmptyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCourseEmptyDB;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCourseEmptyDB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserIdAndCourseId;

  public CourseEmptyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseEmptyDB = new EntityInsertionAdapter<CourseEmptyDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `course_empty`(`userId`,`courseId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseEmptyDB value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.courseId);
      }
    };
    // Matches userId and courseId together, so only a row with both values equal to the entity's
    // is removed.
    this.__deletionAdapterOfCourseEmptyDB = new EntityDeletionOrUpdateAdapter<CourseEmptyDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `course_empty` WHERE `userId` = ? AND `courseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseEmptyDB value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.courseId);
      }
    };
    // Unlike the adapters, this statement is acquired and released on each call;
    // deleteByUserIdAndCourseId releases it in its finally block.
    this.__preparedStmtOfDeleteByUserIdAndCourseId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM course_empty WHERE userId=? AND courseId=?";
        return _query;
      }
    };
  }

  @Override
  public long save(CourseEmptyDB courseEmptyDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCourseEmptyDB.insertAndReturnId(courseEmptyDB);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<CourseEmptyDB> courseEmptyDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseEmptyDB.insert(courseEmptyDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(CourseEmptyDB courseEmptyDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Starts at 0 and adds the rows removed by handle, so deleting an entity with no matching
      // row returns 0.
      _total += __deletionAdapterOfCourseEmptyDB.handle(courseEmptyDB);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUserIdAndCourseId(int userId, int courseId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. Positions 1 and 2 follow the
    // userId-then-courseId order of the placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserIdAndCourseId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, courseId);
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, for example 0 when no row has this userId and
      // courseId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement is handed back for the next call
      // even if the delete throws.
      __preparedStmtOfDeleteByUserIdAndCourseId.release(_stmt);
    }
  }

  @Override
  public List<CourseEmptyDB> getAll() {
    final String _sql = "SELECT * FROM course_empty";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      // An empty table yields an empty list, not null.
      final List<CourseEmptyDB> _result = new ArrayList<CourseEmptyDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseEmptyDB _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        // Values are read into locals first because the entity is built through its constructor.
        _item = new CourseEmptyDB(_tmpUserId,_tmpCourseId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CourseEmptyDB getByCourseId(int courseId) {
    // Matches on courseId alone; if several users have a row for this course, only the first
    // returned row is mapped, and its userId may belong to any of them.
    final String _sql = "SELECT * FROM course_empty WHERE courseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, courseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final CourseEmptyDB _result;
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        _result = new CourseEmptyDB(_tmpUserId,_tmpCourseId);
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
