/*
 * Declares the Room queries over the lesson_download table, from which Room generates the
 * implementation. Most reads and deletes are scoped by userId, while getByMediaId and deleteAll
 * cover every user. Lessons link to downloaded media through mediaId and to classrooms through
 * courseId in classroom_courses. Several reads join media_download or media_download_url into
 * combined task models. A LEFT JOIN keeps lessons that have no media row, and an INNER JOIN drops
 * them.
 */
package com.weldemex.kuozhi.clean.utils.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;

import java.util.List;

@Dao
public interface LessonDownloadDao {
    /**
     * REPLACE overwrites a row that clashes on a unique key, and the returned long is the id of
     * the row written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(LessonDownloadDB downloadDB);

    /**
     * Each element is inserted under the same REPLACE rule, and no ids are returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<LessonDownloadDB> downloadDBList);

    /**
     * Finds the row by the entity's primary key and returns how many rows changed, 0 if that key
     * is absent.
     */
    @Update
    int update(LessonDownloadDB downloadDB);

    /**
     * Finds the row to remove by the entity's primary key; its other fields play no part in the
     * match.
     */
    @Delete
    void delete(LessonDownloadDB downloadDB);

    @Delete
    void delete(List<LessonDownloadDB> downloadDBList);

    /**
     * The return type is a single object, so when several rows match only one comes back, and no
     * match gives null.
     */
    @Query("SELECT * FROM lesson_download WHERE userId=:userId AND lessonId=:lessonId")
    LessonDownloadDB getByUserIdAndLessonId(int userId, int lessonId);

    @Query("SELECT * FROM lesson_download WHERE userId=:userId AND mediaId=:mediaId")
    List<LessonDownloadDB> getByUserIdAndMediaId(int userId, int mediaId);

    @Query("SELECT * FROM lesson_download WHERE userId=:userId AND courseId=:courseId")
    List<LessonDownloadDB> getByUserIdAndCourseId(int userId, int courseId);

    /**
     * The classroom filter sits in the ON clause of an INNER JOIN, so only lessons whose course is
     * listed for that classroom are returned.
     */
    @Query("SELECT * FROM lesson_download lesson INNER JOIN classroom_courses cc ON cc.courseId = lesson.courseId AND cc.classroomId =:classroomId WHERE userId=:userId")
    List<LessonDownloadDB> getByUserIdForClassroomId(int userId, int classroomId);

    /**
     * Not scoped by user, so rows of every user that point at this media are returned.
     */
    @Query("SELECT * FROM lesson_download WHERE mediaId=:mediaId")
    List<LessonDownloadDB> getByMediaId(int mediaId);

    @Query("DELETE FROM lesson_download WHERE userId=:userId AND lessonId=:lessonId")
    int deleteByUserIdAndLessonId(int userId, int lessonId);

    @Query("DELETE FROM lesson_download WHERE userId=:userId AND courseId=:courseId")
    int deleteByUserIdAndCourseId(int userId, int courseId);

    @Query("DELETE FROM lesson_download WHERE userId=:userId")
    int deleteByUserId(int userId);

    /**
     * mediaId comes first and is the new value; userId and lessonId only select the row, so
     * swapped arguments update the wrong data.
     */
    @Query("UPDATE lesson_download SET mediaId=:mediaId WHERE userId=:userId AND lessonId=:lessonId")
    int updateMediaId(int mediaId, int userId, int lessonId);

    /**
     * Removes the rows of all users, not just the current one.
     */
    @Query("DELETE FROM lesson_download")
    int deleteAll();

    /**
     * Rows come back oldest first by createTime.
     */
    @Query("SELECT * FROM lesson_download WHERE userId=:userId  ORDER BY createTime ASC")
    List<LessonDownloadDB> getByUserId(int userId);
    /**
     * The LEFT JOIN keeps lessons with no media_download row, whose media fields in the model are
     * then left empty.
     */
    @Query("SELECT * FROM lesson_download LEFT JOIN media_download ON media_download.mediaId = lesson_download.mediaId WHERE userId=:userId")
    List<DownloadTaskDbModel> getDownloadTaskModelByLessonDownload(int userId);

    @Query("SELECT * FROM lesson_download LEFT JOIN media_download ON media_download.mediaId = lesson_download.mediaId WHERE userId=:userId AND lessonId=:lessonId")
    DownloadTaskDbModel getDownloadTaskModelByUserIdAndLessonId2(int userId, int lessonId);

    /**
     * Unlike the LEFT JOIN variant above, a lesson with no media_download row gives null here.
     */
    @Query("SELECT * FROM lesson_download INNER JOIN media_download ON media_download.mediaId = lesson_download.mediaId WHERE userId=:userId AND lessonId=:lessonId")
    DownloadTaskDbModel getDownloadTaskModelByUserIdAndLessonId(int userId, int lessonId);

    /**
     * Room expands the status array into one bound parameter per element inside IN, so an empty
     * array matches no rows.
     */
    @Query("SELECT * FROM lesson_download INNER JOIN media_download ON media_download.mediaId = lesson_download.mediaId AND media_download.status IN (:status) WHERE userId=:userId")
    List<DownloadTaskDbModel> getM3U8DbModelByUserIdAndStatus(int userId, int[] status);

    /**
     * Unlike the other joins, this one reads media_download_url and returns its rows, filtered by
     * a single status value.
     */
    @Query("SELECT * FROM lesson_download lesson INNER JOIN media_download_url media ON media.mediaId = lesson.mediaId AND media.status=:status WHERE userId=:userId AND lessonId=:lessonId")
    List<MediaDownloadUrlDB> getM3U8DbModelByUserIdAndLessonId(int userId, int lessonId, int status);

    @Query("SELECT * FROM lesson_download LEFT JOIN media_download ON media_download.mediaId = lesson_download.mediaId WHERE userId=:userId AND lessonId IN (:lessonIds)")
    List<DownloadTaskDbModel> getM3U8DbModelByUserIdAndLessonIds(int userId, int[] lessonIds);

    @Query("SELECT * FROM lesson_download INNER JOIN media_download ON media_download.mediaId = lesson_download.mediaId AND media_download.status = :status WHERE userId=:userId AND lessonId IN (:lessonIds)")
    List<DownloadTaskDbModel> getM3U8DbModelByUserIdAndLessonIdsAndStatus(int userId, int [] lessonIds, int status);

    /**
     * This overload takes an array of statuses matched with IN, where the one above compares a
     * single status with equality.
     */
    @Query("SELECT * FROM lesson_download INNER JOIN media_download ON media_download.mediaId = lesson_download.mediaId AND media_download.status IN (:status) WHERE userId=:userId AND lessonId IN (:lessonIds)")
    List<DownloadTaskDbModel> getM3U8DbModelByUserIdAndLessonIdsAndStatus(int userId, int[] lessonIds, int[] status);
}
