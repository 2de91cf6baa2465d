/*
 * Maps LessonDownloadDao calls onto SQL over lesson_download, alone or joined with
 * classroom_courses, media_download or media_download_url. Each cursor row becomes a
 * LessonDownloadDB, DownloadTaskDbModel or MediaDownloadUrlDB. Fixed writes reuse
 * SharedSQLiteStatement objects made once in the constructor; each call acquires, binds, runs and
 * releases one. Reads make a fresh RoomSQLiteQuery per call, run it through DBUtil.query, and
 * close the cursor and release the query in finally. Queries with IN lists build their SQL at call
 * time with one placeholder per array element. Every method first asserts it is not inside a
 * suspending transaction.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LessonDownloadDao against lesson_download and its joins; each write runs in its own
 * transaction. Joined reads take each column by name, so where both tables have mediaId the
 * cursor's last column of that name is read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LessonDownloadDao_Impl implements LessonDownloadDao {
  // The database every statement, query and transaction below runs on.
  private final RoomDatabase __db;

  // Upsert adapter. With INSERT OR REPLACE, a row that clashes with an existing key has the old
  // row removed and the new one written, rather than the insert failing.
  private final EntityInsertionAdapter __insertionAdapterOfLessonDownloadDB;

  // Deletes by the entity's userId and lessonId only; courseId, mediaId and createTime play no
  // part in which row goes.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLessonDownloadDB;

  // SET and WHERE both take userId and lessonId from the same object. This adapter therefore
  // cannot move a row to new keys; it only rewrites courseId, mediaId and createTime of an
  // existing row.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLessonDownloadDB;

  // Each shared statement is compiled on first use and reused. Every acquire must be paired with
  // release, or the statement stays held.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserIdAndLessonId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserIdAndCourseId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  // Changes mediaId of one user's lesson and leaves its other columns as they were.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaId;

  // Empties the table for every user, not only the current one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the adapters and shared statements; no SQL runs until a DAO method is called.
  public LessonDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonDownloadDB = new EntityInsertionAdapter<LessonDownloadDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lesson_download`(`userId`,`courseId`,`lessonId`,`mediaId`,`createTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonDownloadDB value) {
        // Binding positions 1 to 5 must follow the column order in the INSERT text. createTime is
        // written from the object too, so a replaced row takes the caller's createTime, not the
        // old one.
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.courseId);
        stmt.bindLong(3, value.lessonId);
        stmt.bindLong(4, value.mediaId);
        stmt.bindLong(5, value.createTime);
      }
    };
    this.__deletionAdapterOfLessonDownloadDB = new EntityDeletionOrUpdateAdapter<LessonDownloadDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `lesson_download` WHERE `userId` = ? AND `lessonId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonDownloadDB value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.lessonId);
      }
    };
    this.__updateAdapterOfLessonDownloadDB = new EntityDeletionOrUpdateAdapter<LessonDownloadDB>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `lesson_download` SET `userId` = ?,`courseId` = ?,`lessonId` = ?,`mediaId` = ?,`createTime` = ? WHERE `userId` = ? AND `lessonId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonDownloadDB value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.courseId);
        stmt.bindLong(3, value.lessonId);
        stmt.bindLong(4, value.mediaId);
        stmt.bindLong(5, value.createTime);
        // Positions 6 and 7 feed the WHERE clause with the same userId and lessonId already bound
        // to positions 1 and 3.
        stmt.bindLong(6, value.userId);
        stmt.bindLong(7, value.lessonId);
      }
    };
    this.__preparedStmtOfDeleteByUserIdAndLessonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lesson_download WHERE userId=? AND lessonId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserIdAndCourseId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lesson_download WHERE userId=? AND courseId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lesson_download WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE lesson_download SET mediaId=? WHERE userId=? AND lessonId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lesson_download";
        return _query;
      }
    };
  }

  @Override
  public long save(final LessonDownloadDB downloadDB) {
    // Room's guard that this blocking call is not made from inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row, or -1 if no row was inserted.
      long _result = __insertionAdapterOfLessonDownloadDB.insertAndReturnId(downloadDB);
      // endTransaction commits only if this mark was reached. An exception from the insert skips
      // it, so endTransaction in finally rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final List<LessonDownloadDB> downloadDBList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. A failure part way through leaves none of the list
      // written, and an empty list writes nothing.
      __insertionAdapterOfLessonDownloadDB.insert(downloadDBList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final LessonDownloadDB downloadDB) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows matched userId and lessonId and were rewritten; 0 means no
      // such row, and nothing is inserted.
      _total +=__updateAdapterOfLessonDownloadDB.handle(downloadDB);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LessonDownloadDB downloadDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a row that is not there is not an error; nothing changes.
      __deletionAdapterOfLessonDownloadDB.handle(downloadDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<LessonDownloadDB> downloadDBList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity's delete runs in one transaction, so either all matching rows go or, on
      // failure, none do.
      __deletionAdapterOfLessonDownloadDB.handleMultiple(downloadDBList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUserIdAndLessonId(final int userId, final int lessonId) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction starts and released in finally after endTransaction. The shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserIdAndLessonId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lessonId);
    __db.beginTransaction();
    try {
      // Number of rows removed, 0 when the user has no row for that lesson.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserIdAndLessonId.release(_stmt);
    }
  }

  @Override
  public int deleteByUserIdAndCourseId(final int userId, final int courseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserIdAndCourseId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, courseId);
    __db.beginTransaction();
    try {
      // Removes every lesson row of that course for the user and returns how many there were.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserIdAndCourseId.release(_stmt);
    }
  }

  @Override
  public int deleteByUserId(final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Removes all of one user's lesson rows and returns the count, 0 for a user with none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public int updateMediaId(final int mediaId, final int userId, final int lessonId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaId.acquire();
    int _argIndex = 1;
    // Binding follows the SQL text: mediaId fills the SET placeholder, then userId and lessonId
    // fill the WHERE. For updateMediaId(5, 2, 9), positions 1, 2 and 3 get 5, 2 and 9.
    _stmt.bindLong(_argIndex, mediaId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, lessonId);
    __db.beginTransaction();
    try {
      // 0 means no row matched, so no mediaId changed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaId.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were deleted across all users.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LessonDownloadDB getByUserIdAndLessonId(final int userId, final int lessonId) {
    // SELECT * returns the table's columns, each found by name below. A different column order
    // still works, but a renamed or missing column makes getColumnIndexOrThrow throw.
    final String _sql = "SELECT * FROM lesson_download WHERE userId=? AND lessonId=?";
    // The 2 is the number of arguments the query will hold. release in finally hands the query
    // back for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lessonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final LessonDownloadDB _result;
      // Only the first matching row is read; any further rows are ignored, and no match gives
      // null.
      if(_cursor.moveToFirst()) {
        _result = new LessonDownloadDB();
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _result.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _result.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        // createTime is read as a long; the ids and mediaId are read as int.
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LessonDownloadDB> getByUserIdAndMediaId(final int userId, final int mediaId) {
    final String _sql = "SELECT * FROM lesson_download WHERE userId=? AND mediaId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mediaId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // Sized from the row count so the list does not grow while filling. No matching rows give an
      // empty list, not null.
      final List<LessonDownloadDB> _result = new ArrayList<LessonDownloadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDownloadDB _item;
        _item = new LessonDownloadDB();
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LessonDownloadDB> getByUserIdAndCourseId(final int userId, final int courseId) {
    final String _sql = "SELECT * FROM lesson_download WHERE userId=? AND courseId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, courseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // Same row mapping as the other single-table reads, here for every lesson of one course for
      // the user.
      final List<LessonDownloadDB> _result = new ArrayList<LessonDownloadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDownloadDB _item;
        _item = new LessonDownloadDB();
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LessonDownloadDB> getByUserIdForClassroomId(final int userId, final int classroomId) {
    // classroomId is bound first because its ? sits in the ON clause, before userId's ? in the
    // WHERE. Binding follows the SQL's text order, not the method's parameter order. The inner
    // join drops lessons whose course has no classroom_courses row for this classroom.
    final String _sql = "SELECT * FROM lesson_download lesson INNER JOIN classroom_courses cc ON cc.courseId = lesson.courseId AND cc.classroomId =? WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, classroomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // SELECT * also returns classroom_courses' columns, but only the five lesson fields are
      // copied into each item.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<LessonDownloadDB> _result = new ArrayList<LessonDownloadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDownloadDB _item;
        _item = new LessonDownloadDB();
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LessonDownloadDB> getByMediaId(final int mediaId) {
    // Not filtered by user, so it lists every user's lesson rows that point at this media.
    final String _sql = "SELECT * FROM lesson_download WHERE mediaId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<LessonDownloadDB> _result = new ArrayList<LessonDownloadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDownloadDB _item;
        _item = new LessonDownloadDB();
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LessonDownloadDB> getByUserId(final int userId) {
    // Sorted oldest first by createTime. Rows with equal createTime come back in no fixed order.
    final String _sql = "SELECT * FROM lesson_download WHERE userId=?  ORDER BY createTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<LessonDownloadDB> _result = new ArrayList<LessonDownloadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDownloadDB _item;
        _item = new LessonDownloadDB();
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadTaskDbModel> getDownloadTaskModelByLessonDownload(final int userId) {
    // The LEFT JOIN keeps lessons whose media has no media_download row. For those rows the
    // media_download columns are NULL: totalNum, downNum and status read as 0, and playList and
    // the mediaType text read as null.
    final String _sql = "SELECT * FROM lesson_download LEFT JOIN media_download ON media_download.mediaId = lesson_download.mediaId WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are looked up once per query, before the loop, and then reused for every row.
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      final List<DownloadTaskDbModel> _result = new ArrayList<DownloadTaskDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskDbModel _item;
        _item = new DownloadTaskDbModel();
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _item.downNum = _cursor.getInt(_cursorIndexOfDownNum);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        // mediaType is stored as text and turned into its type by MediaTypeConverter.toMediaType.
        // That converter also receives null for lessons the LEFT JOIN found no media for.
        _item.mediaType = MediaTypeConverter.toMediaType(_tmp);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.playList = _cursor.getString(_cursorIndexOfPlayList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadTaskDbModel getDownloadTaskModelByUserIdAndLessonId2(final int userId, final int lessonId) {
    // Same LEFT JOIN narrowed to one lesson. A lesson without media still yields a model here,
    // while the INNER JOIN variant below yields null for it.
    final String _sql = "SELECT * FROM lesson_download LEFT JOIN media_download ON media_download.mediaId = lesson_download.mediaId WHERE userId=? AND lessonId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lessonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      final DownloadTaskDbModel _result;
      // Only the first row is mapped, and null comes back only when the user has no row for that
      // lesson.
      if(_cursor.moveToFirst()) {
        _result = new DownloadTaskDbModel();
        _result.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _result.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _result.downNum = _cursor.getInt(_cursorIndexOfDownNum);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        _result.mediaType = MediaTypeConverter.toMediaType(_tmp);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _result.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.playList = _cursor.getString(_cursorIndexOfPlayList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadTaskDbModel getDownloadTaskModelByUserIdAndLessonId(final int userId, final int lessonId) {
    // The INNER JOIN returns null both when the lesson row is missing and when its media has no
    // media_download row.
    final String _sql = "SELECT * FROM lesson_download INNER JOIN media_download ON media_download.mediaId = lesson_download.mediaId WHERE userId=? AND lessonId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lessonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      final DownloadTaskDbModel _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadTaskDbModel();
        _result.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _result.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _result.downNum = _cursor.getInt(_cursorIndexOfDownNum);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        _result.mediaType = MediaTypeConverter.toMediaType(_tmp);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _result.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.playList = _cursor.getString(_cursorIndexOfPlayList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadTaskDbModel> getM3U8DbModelByUserIdAndStatus(final int userId, final int[] status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The status list sits in the ON clause; with an inner join it filters rows the same way a
    // WHERE condition would.
    _stringBuilder.append("SELECT * FROM lesson_download INNER JOIN media_download ON media_download.mediaId = lesson_download.mediaId AND media_download.status IN (");
    // A null array throws NullPointerException here. An empty array gives "IN ()", which SQLite
    // accepts as matching nothing, so the result is an empty list.
    final int _inputSize = status.length;
    // Appends one ? per element. For status {1, 3} the SQL ends "status IN (?,?) WHERE userId=?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") WHERE userId=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // With status {1, 3}, the statuses take positions 1 and 2 and userId takes position 3, which
    // is 1 + 2.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Set directly rather than taken from the loop counter, which already stands at the same value
    // after the loop.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      final List<DownloadTaskDbModel> _result = new ArrayList<DownloadTaskDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskDbModel _item;
        _item = new DownloadTaskDbModel();
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _item.downNum = _cursor.getInt(_cursorIndexOfDownNum);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        _item.mediaType = MediaTypeConverter.toMediaType(_tmp);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.playList = _cursor.getString(_cursorIndexOfPlayList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MediaDownloadUrlDB> getM3U8DbModelByUserIdAndLessonId(final int userId, final int lessonId, final int status) {
    // Binds status, userId and lessonId in the order their ? appear in the text. Only url, mediaId
    // and status are read from the joined row.
    final String _sql = "SELECT * FROM lesson_download lesson INNER JOIN media_download_url media ON media.mediaId = lesson.mediaId AND media.status=? WHERE userId=? AND lessonId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lessonId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<MediaDownloadUrlDB> _result = new ArrayList<MediaDownloadUrlDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaDownloadUrlDB _item;
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        // MediaDownloadUrlDB takes mediaId through its constructor; url and status are assigned
        // afterwards.
        _item = new MediaDownloadUrlDB(_tmpMediaId);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadTaskDbModel> getM3U8DbModelByUserIdAndLessonIds(final int userId, final int[] lessonIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Here userId's ? comes before the IN list, so userId is bound first, the reverse of the
    // status-list queries.
    _stringBuilder.append("SELECT * FROM lesson_download LEFT JOIN media_download ON media_download.mediaId = lesson_download.mediaId WHERE userId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND lessonId IN (");
    final int _inputSize = lessonIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For lessonIds {7, 8, 9}, userId takes position 1 and the lessons take 2, 3 and 4, so the
    // argument count is 1 + 3 = 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 1 + 1;
    for (int _item : lessonIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // LEFT JOIN again: requested lessons with no media row still appear, with the media_download
      // fields read from NULL.
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      final List<DownloadTaskDbModel> _result = new ArrayList<DownloadTaskDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskDbModel _item;
        _item = new DownloadTaskDbModel();
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _item.downNum = _cursor.getInt(_cursorIndexOfDownNum);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        _item.mediaType = MediaTypeConverter.toMediaType(_tmp);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.playList = _cursor.getString(_cursorIndexOfPlayList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadTaskDbModel> getM3U8DbModelByUserIdAndLessonIdsAndStatus(final int userId, final int[] lessonIds, final int status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Single-status overload: one ? for status in the ON clause, followed by userId and the lesson
    // list.
    _stringBuilder.append("SELECT * FROM lesson_download INNER JOIN media_download ON media_download.mediaId = lesson_download.mediaId AND media_download.status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE userId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND lessonId IN (");
    final int _inputSize = lessonIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For lessonIds {7, 8}: status at 1, userId at 2, lessons at 3 and 4, giving 2 + 2 = 4
    // arguments.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 1 + 1;
    _statement.bindLong(_argIndex, userId);
    // Lesson ids start at position 3, after status and userId.
    _argIndex = 1 + 1 + 1;
    for (int _item : lessonIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      final List<DownloadTaskDbModel> _result = new ArrayList<DownloadTaskDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskDbModel _item;
        _item = new DownloadTaskDbModel();
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _item.downNum = _cursor.getInt(_cursorIndexOfDownNum);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        _item.mediaType = MediaTypeConverter.toMediaType(_tmp);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.playList = _cursor.getString(_cursorIndexOfPlayList);
        _result.add(_item);
      }
      // Empty when the user has none of the lessons, or when none of their media has this status.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadTaskDbModel> getM3U8DbModelByUserIdAndLessonIdsAndStatus(final int userId, final int[] lessonIds, final int[] status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM lesson_download INNER JOIN media_download ON media_download.mediaId = lesson_download.mediaId AND media_download.status IN (");
    // Two IN lists are sized separately: the status list first in the text, the lesson list after
    // userId.
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") WHERE userId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND lessonId IN (");
    final int _inputSize_1 = lessonIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For status {1, 2} and lessonIds {7, 8, 9}: statuses at 1 and 2, userId at 3, lessons at 4 to
    // 6, so 1 + 2 + 3 = 6 arguments.
    final int _argCount = 1 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // userId's position comes right after the last status, 1 + number of statuses.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, userId);
    // Lessons start one past userId. An off-by-one here would shift every lesson id into the wrong
    // placeholder.
    _argIndex = 1 + _inputSize + 1;
    for (int _item : lessonIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      final List<DownloadTaskDbModel> _result = new ArrayList<DownloadTaskDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskDbModel _item;
        _item = new DownloadTaskDbModel();
        _item.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _item.downNum = _cursor.getInt(_cursorIndexOfDownNum);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        _item.mediaType = MediaTypeConverter.toMediaType(_tmp);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.courseId = _cursor.getInt(_cursorIndexOfCourseId);
        _item.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.playList = _cursor.getString(_cursorIndexOfPlayList);
        _result.add(_item);
      }
      // Empty when either array is empty, because an empty IN list matches nothing, or when no row
      // fits every condition.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
