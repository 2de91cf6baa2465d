/*
 * Owns one process-wide SQLite helper for a version-1 database with three tables, plus small read
 * and write helpers. getUtil builds the single instance on first use from the application context,
 * so any context may be passed. query and queryForObj run raw SQL and close their cursors, while
 * queryCursor leaves closing to the caller. saveLocalCache replaces a cache entry by deleting it
 * and then inserting.
 */
package com.weldemex.kuozhi.v3.util.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import utils.GsonUtils;

/**
 * The app's old SQLite database: the key-value cache data_cache(type, key, value) and the old
 * download records data_m3u8 and data_m3u8_url.
 */
public class SqliteUtil extends SQLiteOpenHelper {

    private static final String DB_NAME = "weldemex.db";
    private static final int DB_VERSION = 1;
    /**
     * Shared by every caller after the first getUtil; set only inside the synchronized getter.
     */
    private static SqliteUtil mUtil;

    private SqliteUtil(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized SqliteUtil getUtil(Context context) {
        if (mUtil == null) {
            // The application context keeps the singleton from holding on to an activity.
            mUtil = new SqliteUtil(context.getApplicationContext());
        }
        return mUtil;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade run these statements again without failing on tables that
        // already exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS data_cache (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, key TEXT, value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS data_m3u8 (id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT, userId INTEGER, "
                + "lessonId INTEGER, courseId INTEGER, finish INTEGER, totalNum INTEGER, downloadNum INTEGER, playList TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS data_m3u8_url (id INTEGER PRIMARY KEY AUTOINCREMENT, lessonId INTEGER, finish INTEGER, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only creates missing tables; existing tables and their rows stay as they are.
        onCreate(db);
    }

    /**
     * Runs the query and collects what the parser returns for each row, leaving out nulls.
     */
    public <T> ArrayList<T> query(QueryParser<T> parser, String sql, String... args) {
        ArrayList<T> list = new ArrayList<>();
        // try-with-resources closes the cursor even if the parser throws.
        try (Cursor cursor = queryCursor(sql, args)) {
            while (cursor.moveToNext()) {
                T obj = parser.parse(cursor);
                // A parser may return null to leave a row out.
                if (obj != null) {
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /**
     * The caller must close the returned cursor.
     */
    public Cursor queryCursor(String sql, String... args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * The JSON value of the first data_cache row matching the where clause, parsed as the token's
     * type, or null.
     */
    public <T> T queryForObj(TypeToken<T> typeToken, String where, String... args) {
        // where is appended as given, so it must start with "where" or be empty and use ? for the
        // args, e.g. "where type=? and key=?".
        try (Cursor cursor = queryCursor("select value from data_cache " + where, args)) {
            if (cursor.moveToNext()) {
                // Only the first row is read; JSON that doesn't fit the type gives null through
                // GsonUtils.
                return GsonUtils.parseJson(cursor.getString(0), typeToken);
            }
        }
        return null;
    }

    public int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }

    /**
     * Keeps one value per (type, key).
     */
    public void saveLocalCache(String type, String key, String value) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting before inserting leaves a single row for each (type, key) pair.
        db.delete("data_cache", "type=? and key=?", new String[]{type, key});
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("key", key);
        values.put("value", value);
        db.insert("data_cache", null, values);
    }

    public interface QueryParser<T> {
        T parse(Cursor cursor);
    }
}
