/*
 * Room row recording one lesson download per user, keyed by user id and lesson id.
 */
package com.weldemex.kuozhi.clean.bean.db;

import androidx.room.Entity;

@Entity(tableName = "lesson_download", primaryKeys = {"userId", "lessonId"})
public class LessonDownloadDB {
    public int userId;
    public int lessonId;
    public int courseId;
    public int mediaId;
    public long createTime;

    // Stamps createTime with the current epoch milliseconds. mediaId is not set here and must be
    // assigned separately.
    public LessonDownloadDB from(int userId, int courseId, int lessonId) {
        this.userId = userId;
        this.courseId = courseId;
        this.lessonId = lessonId;

        this.createTime = System.currentTimeMillis();

        return this;
    }
}
