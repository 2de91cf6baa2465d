/*
 * Stores and reads rows of the download_info table through a Room database. The constructor builds
 * two statement adapters once: an insert that replaces a conflicting row, and a delete that
 * matches on url alone. save and delete each wrap their adapter call in a transaction that commits
 * only when the call returns normally. The two lookups bind their string arguments, run a read
 * query and map the first row, if any, to a DownloadInfoDB, or return null.
 */
package com.weldemex.kuozhi.clean.utils.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldemex.kuozhi.clean.bean.db.DownloadInfoDB;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadInfoDao_Impl implements DownloadInfoDao {
  // Every transaction and query in this class runs against this database, including the two
  // adapters' statements.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDownloadInfoDB;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadInfoDB;

  public DownloadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once in the constructor so that every save reuses the same compiled INSERT text.
    this.__insertionAdapterOfDownloadInfoDB = new EntityInsertionAdapter<DownloadInfoDB>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with a uniqueness constraint on the table is removed
        // and the new values are written, instead of the insert failing.
        return "INSERT OR REPLACE INTO `download_info`(`lessonId`,`mediaId`,`url`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfoDB value) {
        // Placeholders are 1-based and follow the column order in the INSERT text, so lessonId
        // goes to slot 1 and type to slot 4.
        stmt.bindLong(1, value.lessonId);
        stmt.bindLong(2, value.mediaId);
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
      }
    };
    this.__deletionAdapterOfDownloadInfoDB = new EntityDeletionOrUpdateAdapter<DownloadInfoDB>(__db) {
      @Override
      public String createQuery() {
        // Only url identifies the rows, so every row with that url is removed whatever its
        // lessonId, mediaId or type; a null url binds NULL, which `url = ?` never matches.
        return "DELETE FROM `download_info` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfoDB value) {
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
      }
    };
  }

  @Override
  public long save(final DownloadInfoDB downloadInfoDB) {
    // Fails fast if the current thread is inside a suspending transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDownloadInfoDB.insertAndReturnId(downloadInfoDB);
      // Marking success before endTransaction commits the insert; if insertAndReturnId throws,
      // this step is skipped and the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DownloadInfoDB downloadInfoDB) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE removed, so 0 means no row had that url.
      _total +=__deletionAdapterOfDownloadInfoDB.handle(downloadInfoDB);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DownloadInfoDB getByUrlAndType(final String url, final String type) {
    final String _sql = "SELECT * FROM download_info WHERE url=? AND type=?";
    // Takes a pooled statement with two argument slots; it must be released in the finally block
    // so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and because url=NULL is never true in SQL the query finds
    // nothing and the method returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name, throwing if one is absent, so the reads below do
      // not depend on the column order of SELECT *.
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final DownloadInfoDB _result;
      // This query has no LIMIT, so several rows can match; only the first row the cursor returns
      // is mapped and the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        // url and type go through the constructor, while lessonId and mediaId are set as fields
        // afterwards.
        _result = new DownloadInfoDB(_tmpUrl,_tmpType);
        _result.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _result.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are given back even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadInfoDB getByUrl(final String url) {
    // LIMIT 1 returns at most one row; the mapping below is the same as in getByUrlAndType.
    final String _sql = "SELECT * FROM download_info WHERE url=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final DownloadInfoDB _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result = new DownloadInfoDB(_tmpUrl,_tmpType);
        _result.lessonId = _cursor.getInt(_cursorIndexOfLessonId);
        _result.mediaId = _cursor.getInt(_cursorIndexOfMediaId);
      } else {
        // No row with that url gives null rather than an empty object, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
