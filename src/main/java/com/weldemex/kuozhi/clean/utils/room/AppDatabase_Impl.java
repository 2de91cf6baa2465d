/*
 * Implements the database for Room: it creates the eight entity tables on first open and checks
 * them column by column after a migration. It also sets up the change tracker over the same
 * tables, wipes them in `clearAllTables`, and hands out one lazily built DAO of each kind. Table
 * SQL, the validation tables and the tracker list describe the same schema and must change
 * together.
 */
package com.weldemex.kuozhi.clean.utils.room;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database that the builder in `AppDatabase.init` instantiates; each getter caches its
 * DAO in a volatile field.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until the first `getCourseDao` call; volatile for the unlocked fast-path read. The seven
   * fields below follow the same rule.
   */
  private volatile CourseDao _courseDao;

  private volatile ClassRoomDao _classRoomDao;

  private volatile ClassRoomCoursesDao _classRoomCoursesDao;

  private volatile LessonDownloadDao _lessonDownloadDao;

  private volatile MediaDownloadDao _mediaDownloadDao;

  private volatile MediaDownloadUrlDao _mediaDownloadUrlDao;

  private volatile DownloadInfoDao _downloadInfoDao;

  private volatile CourseEmptyDao _courseEmptyDao;

  /**
   * Wraps the schema callbacks in a `RoomOpenHelper` that compares versions and identity hashes
   * when the file is opened, then opens the file under the configured name.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 2 must equal the `@Database` version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns marked NOT NULL here are the ones validation below flags as not-null; they come
        // from primitive fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course` (`courseId` INTEGER NOT NULL, `title` TEXT, `courseSet_title` TEXT, `courseSet_id` INTEGER NOT NULL, `courseSet_type` TEXT, `courseSet_cover` TEXT, `cacheNum` INTEGER NOT NULL, PRIMARY KEY(`courseId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `classroom` (`classroomId` INTEGER NOT NULL, `title` TEXT, `cover` TEXT, `courseNum` INTEGER NOT NULL, PRIMARY KEY(`classroomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `classroom_courses` (`classroomId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `parentCourseId` INTEGER NOT NULL, `courseSetId` INTEGER NOT NULL, PRIMARY KEY(`courseId`))");
        // Composite key: one row per user and lesson, so saving the same pair again hits this key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_download` (`userId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, `lessonId` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `lessonId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_download` (`mediaId` INTEGER NOT NULL, `mediaType` TEXT, `status` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `downNum` INTEGER NOT NULL, `playList` TEXT, PRIMARY KEY(`mediaId`))");
        // Deleting a `media_download` row also deletes its URL rows, but only while foreign keys
        // are enabled, which `onOpen` does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_download_url` (`mediaId` INTEGER NOT NULL, `url` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`url`), FOREIGN KEY(`mediaId`) REFERENCES `media_download`(`mediaId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child key column, matched by the index check in validation.
        _db.execSQL("CREATE  INDEX `index_media_download_url_mediaId` ON `media_download_url` (`mediaId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_info` (`lessonId` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `url` TEXT NOT NULL, `type` TEXT, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course_empty` (`userId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `courseId`))");
        // `room_master_table` stores the schema identity hash that Room compares on every later
        // open; it is not an entity table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '76b7c46b8d58d92ada42a4fa4c6e780a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the entity tables only; `room_master_table` stays.
        _db.execSQL("DROP TABLE IF EXISTS `course`");
        _db.execSQL("DROP TABLE IF EXISTS `classroom`");
        _db.execSQL("DROP TABLE IF EXISTS `classroom_courses`");
        _db.execSQL("DROP TABLE IF EXISTS `lesson_download`");
        _db.execSQL("DROP TABLE IF EXISTS `media_download`");
        _db.execSQL("DROP TABLE IF EXISTS `media_download_url`");
        _db.execSQL("DROP TABLE IF EXISTS `download_info`");
        _db.execSQL("DROP TABLE IF EXISTS `course_empty`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after the tables are created and hands the new database to any callbacks registered
        // on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection, then turns on foreign keys, which SQLite leaves off for each
        // new connection, then starts change tracking.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before migrating; none of these tables is FTS.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what `TableInfo.read` finds
        // on disk. Any difference throws and stops the open. The last `Column` argument is the
        // column's 1-based position in the primary key, 0 if not part of it.
        final HashMap<String, TableInfo.Column> _columnsCourse = new HashMap<String, TableInfo.Column>(7);
        _columnsCourse.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 1));
        _columnsCourse.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCourse.put("courseSet_title", new TableInfo.Column("courseSet_title", "TEXT", false, 0));
        _columnsCourse.put("courseSet_id", new TableInfo.Column("courseSet_id", "INTEGER", true, 0));
        _columnsCourse.put("courseSet_type", new TableInfo.Column("courseSet_type", "TEXT", false, 0));
        _columnsCourse.put("courseSet_cover", new TableInfo.Column("courseSet_cover", "TEXT", false, 0));
        _columnsCourse.put("cacheNum", new TableInfo.Column("cacheNum", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourse = new TableInfo("course", _columnsCourse, _foreignKeysCourse, _indicesCourse);
        final TableInfo _existingCourse = TableInfo.read(_db, "course");
        if (! _infoCourse.equals(_existingCourse)) {
          throw new IllegalStateException("Migration didn't properly handle course(com.weldemex.kuozhi.clean.bean.db.CourseDB).\n"
                  + " Expected:\n" + _infoCourse + "\n"
                  + " Found:\n" + _existingCourse);
        }
        final HashMap<String, TableInfo.Column> _columnsClassroom = new HashMap<String, TableInfo.Column>(4);
        _columnsClassroom.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 1));
        _columnsClassroom.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsClassroom.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsClassroom.put("courseNum", new TableInfo.Column("courseNum", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClassroom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClassroom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClassroom = new TableInfo("classroom", _columnsClassroom, _foreignKeysClassroom, _indicesClassroom);
        final TableInfo _existingClassroom = TableInfo.read(_db, "classroom");
        if (! _infoClassroom.equals(_existingClassroom)) {
          throw new IllegalStateException("Migration didn't properly handle classroom(com.weldemex.kuozhi.clean.bean.db.ClassRoomDB).\n"
                  + " Expected:\n" + _infoClassroom + "\n"
                  + " Found:\n" + _existingClassroom);
        }
        final HashMap<String, TableInfo.Column> _columnsClassroomCourses = new HashMap<String, TableInfo.Column>(4);
        _columnsClassroomCourses.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0));
        _columnsClassroomCourses.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 1));
        _columnsClassroomCourses.put("parentCourseId", new TableInfo.Column("parentCourseId", "INTEGER", true, 0));
        _columnsClassroomCourses.put("courseSetId", new TableInfo.Column("courseSetId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClassroomCourses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClassroomCourses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClassroomCourses = new TableInfo("classroom_courses", _columnsClassroomCourses, _foreignKeysClassroomCourses, _indicesClassroomCourses);
        final TableInfo _existingClassroomCourses = TableInfo.read(_db, "classroom_courses");
        if (! _infoClassroomCourses.equals(_existingClassroomCourses)) {
          throw new IllegalStateException("Migration didn't properly handle classroom_courses(com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB).\n"
                  + " Expected:\n" + _infoClassroomCourses + "\n"
                  + " Found:\n" + _existingClassroomCourses);
        }
        final HashMap<String, TableInfo.Column> _columnsLessonDownload = new HashMap<String, TableInfo.Column>(5);
        // In `lesson_download`, `userId` is key position 1 and `lessonId` position 2, matching
        // PRIMARY KEY(`userId`, `lessonId`).
        _columnsLessonDownload.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsLessonDownload.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0));
        _columnsLessonDownload.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 2));
        _columnsLessonDownload.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0));
        _columnsLessonDownload.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonDownload = new TableInfo("lesson_download", _columnsLessonDownload, _foreignKeysLessonDownload, _indicesLessonDownload);
        final TableInfo _existingLessonDownload = TableInfo.read(_db, "lesson_download");
        if (! _infoLessonDownload.equals(_existingLessonDownload)) {
          throw new IllegalStateException("Migration didn't properly handle lesson_download(com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB).\n"
                  + " Expected:\n" + _infoLessonDownload + "\n"
                  + " Found:\n" + _existingLessonDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsMediaDownload = new HashMap<String, TableInfo.Column>(6);
        _columnsMediaDownload.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 1));
        _columnsMediaDownload.put("mediaType", new TableInfo.Column("mediaType", "TEXT", false, 0));
        _columnsMediaDownload.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMediaDownload.put("totalNum", new TableInfo.Column("totalNum", "INTEGER", true, 0));
        _columnsMediaDownload.put("downNum", new TableInfo.Column("downNum", "INTEGER", true, 0));
        _columnsMediaDownload.put("playList", new TableInfo.Column("playList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaDownload = new TableInfo("media_download", _columnsMediaDownload, _foreignKeysMediaDownload, _indicesMediaDownload);
        final TableInfo _existingMediaDownload = TableInfo.read(_db, "media_download");
        if (! _infoMediaDownload.equals(_existingMediaDownload)) {
          throw new IllegalStateException("Migration didn't properly handle media_download(com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB).\n"
                  + " Expected:\n" + _infoMediaDownload + "\n"
                  + " Found:\n" + _existingMediaDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsMediaDownloadUrl = new HashMap<String, TableInfo.Column>(3);
        _columnsMediaDownloadUrl.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0));
        _columnsMediaDownloadUrl.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsMediaDownloadUrl.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaDownloadUrl = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, ON DELETE, ON UPDATE, child columns and parent
        // columns, matching the CASCADE / NO ACTION clause.
        _foreignKeysMediaDownloadUrl.add(new TableInfo.ForeignKey("media_download", "CASCADE", "NO ACTION", Arrays.asList("mediaId"), Arrays.asList("mediaId")));
        final HashSet<TableInfo.Index> _indicesMediaDownloadUrl = new HashSet<TableInfo.Index>(1);
        // Non-unique index on `mediaId`; its name must equal the one in the CREATE INDEX
        // statement.
        _indicesMediaDownloadUrl.add(new TableInfo.Index("index_media_download_url_mediaId", false, Arrays.asList("mediaId")));
        final TableInfo _infoMediaDownloadUrl = new TableInfo("media_download_url", _columnsMediaDownloadUrl, _foreignKeysMediaDownloadUrl, _indicesMediaDownloadUrl);
        final TableInfo _existingMediaDownloadUrl = TableInfo.read(_db, "media_download_url");
        if (! _infoMediaDownloadUrl.equals(_existingMediaDownloadUrl)) {
          throw new IllegalStateException("Migration didn't properly handle media_download_url(com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB).\n"
                  + " Expected:\n" + _infoMediaDownloadUrl + "\n"
                  + " Found:\n" + _existingMediaDownloadUrl);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsDownloadInfo.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 0));
        _columnsDownloadInfo.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0));
        _columnsDownloadInfo.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsDownloadInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadInfo = new TableInfo("download_info", _columnsDownloadInfo, _foreignKeysDownloadInfo, _indicesDownloadInfo);
        final TableInfo _existingDownloadInfo = TableInfo.read(_db, "download_info");
        if (! _infoDownloadInfo.equals(_existingDownloadInfo)) {
          throw new IllegalStateException("Migration didn't properly handle download_info(com.weldemex.kuozhi.clean.bean.db.DownloadInfoDB).\n"
                  + " Expected:\n" + _infoDownloadInfo + "\n"
                  + " Found:\n" + _existingDownloadInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsCourseEmpty = new HashMap<String, TableInfo.Column>(2);
        // This entry and the next must match what `MIGRATION_1_2` creates, since that is the only
        // table the 1-to-2 upgrade adds.
        _columnsCourseEmpty.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsCourseEmpty.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseEmpty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseEmpty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseEmpty = new TableInfo("course_empty", _columnsCourseEmpty, _foreignKeysCourseEmpty, _indicesCourseEmpty);
        final TableInfo _existingCourseEmpty = TableInfo.read(_db, "course_empty");
        if (! _infoCourseEmpty.equals(_existingCourseEmpty)) {
          throw new IllegalStateException("Migration didn't properly handle course_empty(com.weldemex.kuozhi.clean.bean.db.CourseEmptyDB).\n"
                  + " Expected:\n" + _infoCourseEmpty + "\n"
                  + " Found:\n" + _existingCourseEmpty);
        }
      }
    }, "76b7c46b8d58d92ada42a4fa4c6e780a", "0d67a45d3693bf03de0d0b94d2ef5819");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the builder's configuration, with the database name and
    // callback set above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Observers can be notified about these eight tables; there are no FTS shadow tables and no
   * views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "course","classroom","classroom_courses","lesson_download","media_download","media_download_url","download_info","course_empty");
  }

  /**
   * Empties every table but keeps the schema, in one transaction.
   */
  @Override
  public void clearAllTables() {
    // Applies the base class's check on calling thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From API 21 foreign-key checks are put off until commit; on older devices foreign keys are
    // switched off for the wipe and back on afterwards.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting `media_download` before `media_download_url` is allowed because checks are
      // deferred or off, and the cascade removes the URL rows anyway.
      _db.execSQL("DELETE FROM `course`");
      _db.execSQL("DELETE FROM `classroom`");
      _db.execSQL("DELETE FROM `classroom_courses`");
      _db.execSQL("DELETE FROM `lesson_download`");
      _db.execSQL("DELETE FROM `media_download`");
      _db.execSQL("DELETE FROM `media_download_url`");
      _db.execSQL("DELETE FROM `download_info`");
      _db.execSQL("DELETE FROM `course_empty`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block closes the transaction even if a DELETE throws, then turns foreign keys
      // back on where they were off.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes pending pages into the main file. VACUUM then shrinks it, and
      // only when no outer transaction is open, because SQLite rejects VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Unlocked read first; only the first callers lock on the database and build `CourseDao_Impl`,
   * so every caller gets the same instance.
   */
  @Override
  public CourseDao getCourseDao() {
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        if(_courseDao == null) {
          _courseDao = new CourseDao_Impl(this);
        }
        return _courseDao;
      }
    }
  }

  /**
   * Same lazy pattern, sharing the lock on `this` with the other getters.
   */
  @Override
  public ClassRoomDao getClassRoomDao() {
    if (_classRoomDao != null) {
      return _classRoomDao;
    } else {
      synchronized(this) {
        if(_classRoomDao == null) {
          _classRoomDao = new ClassRoomDao_Impl(this);
        }
        return _classRoomDao;
      }
    }
  }

  /**
   * Builds `ClassRoomCoursesDao_Impl` at most once; later calls skip the lock.
   */
  @Override
  public ClassRoomCoursesDao getClassRoomCoursesDao() {
    if (_classRoomCoursesDao != null) {
      return _classRoomCoursesDao;
    } else {
      synchronized(this) {
        if(_classRoomCoursesDao == null) {
          _classRoomCoursesDao = new ClassRoomCoursesDao_Impl(this);
        }
        return _classRoomCoursesDao;
      }
    }
  }

  /**
   * Lazily built and cached like the getters above.
   */
  @Override
  public LessonDownloadDao getLessonDownloadDao() {
    if (_lessonDownloadDao != null) {
      return _lessonDownloadDao;
    } else {
      synchronized(this) {
        if(_lessonDownloadDao == null) {
          _lessonDownloadDao = new LessonDownloadDao_Impl(this);
        }
        return _lessonDownloadDao;
      }
    }
  }

  /**
   * Lazily built and cached like the getters above.
   */
  @Override
  public MediaDownloadDao getMediaDownloadDao() {
    if (_mediaDownloadDao != null) {
      return _mediaDownloadDao;
    } else {
      synchronized(this) {
        if(_mediaDownloadDao == null) {
          _mediaDownloadDao = new MediaDownloadDao_Impl(this);
        }
        return _mediaDownloadDao;
      }
    }
  }

  /**
   * Lazily built and cached like the getters above.
   */
  @Override
  public MediaDownloadUrlDao getMediaDownloadUrlDao() {
    if (_mediaDownloadUrlDao != null) {
      return _mediaDownloadUrlDao;
    } else {
      synchronized(this) {
        if(_mediaDownloadUrlDao == null) {
          _mediaDownloadUrlDao = new MediaDownloadUrlDao_Impl(this);
        }
        return _mediaDownloadUrlDao;
      }
    }
  }

  /**
   * Lazily built and cached like the getters above.
   */
  @Override
  public DownloadInfoDao getDownloadInfoDao() {
    if (_downloadInfoDao != null) {
      return _downloadInfoDao;
    } else {
      synchronized(this) {
        if(_downloadInfoDao == null) {
          _downloadInfoDao = new DownloadInfoDao_Impl(this);
        }
        return _downloadInfoDao;
      }
    }
  }

  /**
   * Lazily built and cached like the getters above.
   */
  @Override
  public CourseEmptyDao getCourseEmptyDao() {
    if (_courseEmptyDao != null) {
      return _courseEmptyDao;
    } else {
      synchronized(this) {
        if(_courseEmptyDao == null) {
          _courseEmptyDao = new CourseEmptyDao_Impl(this);
        }
        return _courseEmptyDao;
      }
    }
  }
}
