/*
 * Holds one process-wide Room database whose file name depends on the current app domain. `init`
 * must run before `getInstance`, which otherwise throws. `releaseDataBase` closes and clears the
 * instance so a later `init` can open another file. The abstract DAO getters are the only way
 * callers reach the tables. Databases at schema version 1 are upgraded through `MIGRATION_1_2`.
 */
package com.weldemex.kuozhi.clean.utils.room;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;
import com.weldemex.kuozhi.clean.bean.db.CourseDB;
import com.weldemex.kuozhi.clean.bean.db.CourseEmptyDB;
import com.weldemex.kuozhi.clean.bean.db.DownloadInfoDB;
import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * Version 2 pairs with `MIGRATION_1_2`; adding an entity or changing a column needs a higher
 * version and another migration, or opening an older file fails.
 */
@Database(entities = {CourseDB.class, ClassRoomDB.class, ClassRoomCoursesDB.class, LessonDownloadDB.class, MediaDownloadDB.class, MediaDownloadUrlDB.class, DownloadInfoDB.class, CourseEmptyDB.class}, version = 2, exportSchema = true)
@TypeConverters({MediaTypeConverter.class})
public abstract class AppDatabase extends RoomDatabase {

    // Volatile so the double-checked null test in `init` never sees a half-built instance from
    // another thread.
    private static volatile AppDatabase INSTANCE;
    // Remembers the file name used by `init`, so `releaseDataBase` can tell whether the open
    // instance belongs to the current domain.
    private static String dataBaseName;


    // Precondition: `init` has already run, and `releaseDataBase` has not cleared the instance
    // since; otherwise this throws.
    public static AppDatabase getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("please init room!");
        }
        return INSTANCE;
    }

    // Does nothing once an instance exists. For example, domain "abc" opens the file
    // "weldemex_abc". The application context is used so the database does not hold on to an
    // activity.
    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    dataBaseName = "weldemex_" + WeldemexApp.app.domain;
                    Log.i("room", dataBaseName + " ==> init");
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, dataBaseName)
                            // 添加主线程中的访问权限
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .build();
                }
            }
        }

    }

    public abstract CourseDao getCourseDao();

    public abstract ClassRoomDao getClassRoomDao();

    public abstract ClassRoomCoursesDao getClassRoomCoursesDao();

    public abstract LessonDownloadDao getLessonDownloadDao();

    public abstract MediaDownloadDao getMediaDownloadDao();

    public abstract MediaDownloadUrlDao getMediaDownloadUrlDao();

    public abstract DownloadInfoDao getDownloadInfoDao();

    public abstract CourseEmptyDao getCourseEmptyDao();


    // Closes only when the name built from the current domain equals the stored one. After it
    // nulls the field, `getInstance` throws until `init` runs again.
    public static void releaseDataBase() {
        Log.i("room", "releaseDataBase: ");
        if (INSTANCE != null && ("weldemex_" + WeldemexApp.app.domain).equals(dataBaseName)) {
            INSTANCE.close();
            INSTANCE = null;
            Log.i("room", dataBaseName + " ==> closed");
        }
    }


    // The SQL must create exactly the schema that the `course_empty` check in validation expects,
    // or the upgraded database fails that check.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `course_empty` (`userId` INTEGER NOT NULL, `courseId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `courseId`))");
        }
    };


}
