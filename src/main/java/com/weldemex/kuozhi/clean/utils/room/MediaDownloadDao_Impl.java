/*
 * Stores and reads per-media download records in the media_download table through Room's statement
 * helpers. The constructor builds two entity adapters for whole-row writes and five shared
 * statements for single-column updates and deletes, so it must run before any other call.
 * Column-level writes acquire a shared statement, bind it, run it and release it. Reads take a
 * pooled query, bind arguments and map each cursor row to a MediaDownloadDB by constructing it
 * from mediaId and media type and then assigning the remaining columns. Every public method first
 * checks that it is not running inside a suspending transaction.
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

import com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MediaDownloadDao against media_download; the media type is stored through
 * MediaTypeConverter and each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDownloadDao_Impl implements MediaDownloadDao {
  // Shared by every adapter and statement below; its begin, success and end calls frame each
  // write.
  private final RoomDatabase __db;

  // Binds a whole MediaDownloadDB into an INSERT OR REPLACE, so a row that conflicts on a unique
  // constraint is replaced instead of making the insert fail.
  private final EntityInsertionAdapter __insertionAdapterOfMediaDownloadDB;

  // Binds a whole MediaDownloadDB into an UPDATE OR ABORT that finds its target row by the
  // entity's own mediaId.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMediaDownloadDB;

  // Each shared statement is compiled once and reused across calls; callers must pair acquire with
  // release so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMediaId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownNum;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownNumAndStatus;

  public MediaDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaDownloadDB = new EntityInsertionAdapter<MediaDownloadDB>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here fixes the bind indexes used in bind below: mediaId 1,
        // mediaType 2, status 3, totalNum 4, downNum 5, playList 6.
        return "INSERT OR REPLACE INTO `media_download`(`mediaId`,`mediaType`,`status`,`totalNum`,`downNum`,`playList`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaDownloadDB value) {
        stmt.bindLong(1, value.mediaId);
        final String _tmp;
        // The converter's String form is what gets stored; a null result is written as SQL NULL
        // rather than passed to bindString.
        _tmp = MediaTypeConverter.fromMediaType(value.mediaType);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The int fields are widened to long for binding; reads narrow them back with getInt.
        stmt.bindLong(3, value.status);
        stmt.bindLong(4, value.totalNum);
        stmt.bindLong(5, value.downNum);
        // playList may be null, so it takes the same null check as the media type.
        if (value.playList == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.playList);
        }
      }
    };
    this.__updateAdapterOfMediaDownloadDB = new EntityDeletionOrUpdateAdapter<MediaDownloadDB>(__db) {
      @Override
      public String createQuery() {
        // The seventh placeholder repeats mediaId in the WHERE clause, so this update can rewrite
        // every column but never moves a row to a different mediaId.
        return "UPDATE OR ABORT `media_download` SET `mediaId` = ?,`mediaType` = ?,`status` = ?,`totalNum` = ?,`downNum` = ?,`playList` = ? WHERE `mediaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaDownloadDB value) {
        stmt.bindLong(1, value.mediaId);
        final String _tmp;
        _tmp = MediaTypeConverter.fromMediaType(value.mediaType);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.status);
        stmt.bindLong(4, value.totalNum);
        stmt.bindLong(5, value.downNum);
        if (value.playList == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.playList);
        }
        // The same mediaId as index 1 selects the row, so an entity whose id is not stored updates
        // nothing.
        stmt.bindLong(7, value.mediaId);
      }
    };
    this.__preparedStmtOfDeleteByMediaId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM media_download WHERE mediaId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM media_download";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE media_download SET downNum=? WHERE mediaId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE media_download SET status=? WHERE mediaId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownNumAndStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE media_download SET downNum=?,status=? WHERE mediaId=?";
        return _query;
      }
    };
  }

  @Override
  public long save(final MediaDownloadDB downloadDB) {
    // Blocking DAO calls are refused here when a suspending transaction is active, before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigns to the written row; with REPLACE that is the rowid of the
      // replacement row.
      long _result = __insertionAdapterOfMediaDownloadDB.insertAndReturnId(downloadDB);
      // Marking success before endTransaction commits; if the insert throws, the finally block
      // ends the transaction without it and the write is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void save(final List<MediaDownloadDB> downloadDBList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All list elements are inserted inside one transaction, so a failure on any element leaves
      // none of them committed.
      __insertionAdapterOfMediaDownloadDB.insert(downloadDBList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final MediaDownloadDB downloadDB) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, so 0 means no stored row had that mediaId;
      // nothing is inserted in that case.
      _total +=__updateAdapterOfMediaDownloadDB.handle(downloadDB);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByMediaId(final int mediaId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound outside the try, and released in finally after the
    // transaction ends, so it returns to the shared slot even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMediaId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mediaId);
    __db.beginTransaction();
    try {
      // Returns the count of deleted rows, 0 when mediaId is absent.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMediaId.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; an empty table gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int updateDownNum(final int downNum, final int mediaId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownNum.acquire();
    int _argIndex = 1;
    // Bind order must match the SQL: downNum fills the first placeholder and mediaId the second,
    // so swapped arguments would write the count to the wrong row.
    _stmt.bindLong(_argIndex, downNum);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mediaId);
    __db.beginTransaction();
    try {
      // The return value is the number of rows updated, 0 when no row has that mediaId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownNum.release(_stmt);
    }
  }

  @Override
  public int updateStatus(final int status, final int mediaId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // status goes to index 1 and mediaId to index 2, matching SET status=? WHERE mediaId=?.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mediaId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public int updateDownNumAndStatus(final int downNum, final int status, final int mediaId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownNumAndStatus.acquire();
    int _argIndex = 1;
    // Three placeholders in order: downNum, then status, then mediaId in the WHERE clause; both
    // columns change together in one statement.
    _stmt.bindLong(_argIndex, downNum);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, mediaId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownNumAndStatus.release(_stmt);
    }
  }

  @Override
  public MediaDownloadDB getByMediaId(final int mediaId) {
    final String _sql = "SELECT * FROM media_download WHERE mediaId=?";
    // Takes a pooled query sized for one argument; release in the finally block hands it back
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, and a missing column throws here instead of
      // reading a wrong column.
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      final MediaDownloadDB _result;
      // Only the first row is read; when no row matches the method returns null, so callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        final MediaType _tmpMediaType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        // A stored NULL reaches the converter as null, mirroring the null case handled on write.
        _tmpMediaType = MediaTypeConverter.toMediaType(_tmp);
        // The constructor takes only mediaId and media type; the remaining columns are assigned as
        // fields afterwards.
        _result = new MediaDownloadDB(_tmpMediaId,_tmpMediaType);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _result.downNum = _cursor.getInt(_cursorIndexOfDownNum);
        // getString yields null for a NULL playList column.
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
  public List<MediaDownloadDB> getByStatus(final int status) {
    final String _sql = "SELECT * FROM media_download WHERE status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      // The list is presized from the row count; when nothing matches, an empty list is returned,
      // not null.
      final List<MediaDownloadDB> _result = new ArrayList<MediaDownloadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaDownloadDB _item;
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        final MediaType _tmpMediaType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        _tmpMediaType = MediaTypeConverter.toMediaType(_tmp);
        _item = new MediaDownloadDB(_tmpMediaId,_tmpMediaType);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _item.downNum = _cursor.getInt(_cursorIndexOfDownNum);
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
  public List<MediaDownloadDB> getByStatusList(final int[] status) {
    // The IN clause gets one placeholder per array element; for status {1, 3} the SQL becomes
    // SELECT * FROM media_download WHERE status IN (?,?), and 1 and 3 are bound at indexes 1 and
    // 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM media_download WHERE status IN (");
    // A null array throws NullPointerException here, before any query is built.
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    // The pooled query is sized to the element count so every placeholder has a bind slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound in array order starting at index 1; duplicate values only repeat a
    // placeholder and do not duplicate rows.
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfDownNum = CursorUtil.getColumnIndexOrThrow(_cursor, "downNum");
      final int _cursorIndexOfPlayList = CursorUtil.getColumnIndexOrThrow(_cursor, "playList");
      final List<MediaDownloadDB> _result = new ArrayList<MediaDownloadDB>(_cursor.getCount());
      // Each row is mapped the same way as in getByStatus, and duplicates in the argument array
      // yield each matching row once.
      while(_cursor.moveToNext()) {
        final MediaDownloadDB _item;
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        final MediaType _tmpMediaType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMediaType);
        _tmpMediaType = MediaTypeConverter.toMediaType(_tmp);
        _item = new MediaDownloadDB(_tmpMediaId,_tmpMediaType);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.totalNum = _cursor.getInt(_cursorIndexOfTotalNum);
        _item.downNum = _cursor.getInt(_cursorIndexOfDownNum);
        _item.playList = _cursor.getString(_cursorIndexOfPlayList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
