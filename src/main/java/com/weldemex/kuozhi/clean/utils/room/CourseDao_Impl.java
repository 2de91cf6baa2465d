/*
 * Implements CourseDao against a Room database, storing each CourseDB as a course row. The row
 * flattens the course set into courseSet_title, courseSet_id, courseSet_type and courseSet_cover
 * columns, plus a cacheNum count. Writes share one INSERT OR REPLACE adapter made in the
 * constructor, and each runs inside a transaction that commits only when the insert finishes.
 * Reads acquire a pooled query, find column positions by name once, copy cursor values into fresh
 * entities, then close the cursor and release the query in a finally block. getAll and
 * getByCourseId copy the same seven columns, so a new column must be added to the adapter and to
 * both readers.
 */
package com.weldemex.kuozhi.clean.utils.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldemex.kuozhi.clean.bean.db.CourseDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseDao_Impl implements CourseDao {
  private final RoomDatabase __db;

  // Holds the insert statement for the course table and is shared by both save overloads.
  private final EntityInsertionAdapter __insertionAdapterOfCourseDB;

  public CourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseDB = new EntityInsertionAdapter<CourseDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `course`(`courseId`,`title`,`courseSet_title`,`courseSet_id`,`courseSet_type`,`courseSet_cover`,`cacheNum`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseDB value) {
        // The seven bind positions must line up with the seven columns named in createQuery; for
        // example, position 4 is courseSet_id and position 7 is cacheNum.
        stmt.bindLong(1, value.courseId);
        // Each string field is checked and bound as SQL NULL when null, because bindString does
        // not accept a null value.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.courseSet_title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.courseSet_title);
        }
        stmt.bindLong(4, value.courseSet_id);
        if (value.courseSet_type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.courseSet_type);
        }
        if (value.courseSet_cover == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.courseSet_cover);
        }
        stmt.bindLong(7, value.cacheNum);
      }
    };
  }

  @Override
  public long save(CourseDB courseDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the row just written, after any conflicting row has been replaced.
      long _result = __insertionAdapterOfCourseDB.insertAndReturnId(courseDB);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(List<CourseDB> courseDBs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserting the list inside one transaction makes the batch all-or-nothing: if any row
      // fails, the earlier rows are rolled back too.
      __insertionAdapterOfCourseDB.insert(courseDBs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CourseDB> getAll() {
    final String _sql = "SELECT * FROM course";
    // Zero bound arguments, matching the query's lack of placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCourseSetTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSet_title");
      final int _cursorIndexOfCourseSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSet_id");
      final int _cursorIndexOfCourseSetType = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSet_type");
      final int _cursorIndexOfCourseSetCover = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSet_cover");
      final int _cursorIndexOfCacheNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheNum");
      // Pre-sizes the list to the cursor's row count. A table with no rows returns an empty list,
      // not null.
      final List<CourseDB> _result = new ArrayList<CourseDB>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final CourseDB _item;
        _item = new CourseDB();
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.courseSet_title = _cursor.getString(_cursorIndexOfCourseSetTitle);
        // An integer column stored as NULL reads back as 0 through getInt, so 0 here may mean
        // unset.
        _item.courseSet_id = _cursor.getInt(_cursorIndexOfCourseSetId);
        _item.courseSet_type = _cursor.getString(_cursorIndexOfCourseSetType);
        _item.courseSet_cover = _cursor.getString(_cursorIndexOfCourseSetCover);
        _item.cacheNum = _cursor.getInt(_cursorIndexOfCacheNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CourseDB getByCourseId(int courseId) {
    final String _sql = "SELECT * FROM course WHERE courseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, courseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCourseSetTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSet_title");
      final int _cursorIndexOfCourseSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSet_id");
      final int _cursorIndexOfCourseSetType = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSet_type");
      final int _cursorIndexOfCourseSetCover = CursorUtil.getColumnIndexOrThrow(_cursor, "courseSet_cover");
      final int _cursorIndexOfCacheNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheNum");
      final CourseDB _result;
      // Only the first matching row is mapped; if none matches, null is returned.
      if(_cursor.moveToFirst()) {
        _result = new CourseDB();
        _result.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.courseSet_title = _cursor.getString(_cursorIndexOfCourseSetTitle);
        _result.courseSet_id = _cursor.getInt(_cursorIndexOfCourseSetId);
        _result.courseSet_type = _cursor.getString(_cursorIndexOfCourseSetType);
        _result.courseSet_cover = _cursor.getString(_cursorIndexOfCourseSetCover);
        _result.cacheNum = _cursor.getInt(_cursorIndexOfCacheNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs even when a missing column makes getColumnIndexOrThrow throw.
      _cursor.close();
      _statement.release();
    }
  }
}
