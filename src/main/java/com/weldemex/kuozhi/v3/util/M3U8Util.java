/*
 * Looks up old download records in SqliteUtil's data_m3u8 table and maps cursor rows to
 * M3U8DbModel.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;
import android.database.Cursor;

import com.weldemex.kuozhi.clean.bean.m3u8.M3U8DbModel;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;

import java.util.List;

/**
 * Reads the old download records (data_m3u8).
 */
public class M3U8Util {

    /**
     * Passed as finish to mean the finish column is not filtered.
     */
    public static final int ALL = -1;

    /**
     * The record of a user's lesson on a host; with finish other than ALL only a record with that
     * finish value.
     */
    public static M3U8DbModel queryM3U8Model(Context context, int userId, int lessonId, String host, int finish) {
        String sql = "select * from data_m3u8 where userId=? and lessonId=? and host=?";
        String[] args = {String.valueOf(userId), String.valueOf(lessonId), host};
        if (finish != ALL) {
            sql += " and finish=?";
            // The argument array is rebuilt with the finish value last to match the extra
            // placeholder; e.g. finish 1 gives four arguments ending in "1".
            args = new String[]{args[0], args[1], args[2], String.valueOf(finish)};
        }
        List<M3U8DbModel> list = SqliteUtil.getUtil(context).query(M3U8Util::parseM3U8Model, sql, args);
        // With several matching rows the first one returned wins; none gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Copies six columns; id, host and userId are not put into the model.
     */
    public static M3U8DbModel parseM3U8Model(Cursor cursor) {
        M3U8DbModel model = new M3U8DbModel();
        model.lessonId = cursor.getInt(cursor.getColumnIndex("lessonId"));
        model.courseId = cursor.getInt(cursor.getColumnIndex("courseId"));
        model.finish = cursor.getInt(cursor.getColumnIndex("finish"));
        model.totalNum = cursor.getInt(cursor.getColumnIndex("totalNum"));
        model.downloadNum = cursor.getInt(cursor.getColumnIndex("downloadNum"));
        model.playList = cursor.getString(cursor.getColumnIndex("playList"));
        return model;
    }
}
