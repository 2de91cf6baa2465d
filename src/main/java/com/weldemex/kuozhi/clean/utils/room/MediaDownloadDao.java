/*
 * Declares the Room queries over the media_download table, keyed by mediaId, from which Room
 * generates the implementation. Saves replace conflicting rows. The status and downNum columns can
 * be updated in place without loading the row first.
 */
package com.weldemex.kuozhi.clean.utils.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB;

import java.util.List;

@Dao
public interface MediaDownloadDao {
    /**
     * REPLACE overwrites an existing row that clashes on a unique key, and the returned long is
     * the id of the row written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(MediaDownloadDB downloadDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<MediaDownloadDB> downloadDBList);

    @Update
    int update(MediaDownloadDB downloadDB);

    /**
     * Returns the number of rows removed, 0 when no row has that mediaId.
     */
    @Query("DELETE FROM media_download WHERE mediaId=:mediaId")
    int deleteByMediaId(int mediaId);

    @Query("SELECT * FROM media_download WHERE mediaId=:mediaId")
    MediaDownloadDB getByMediaId(int mediaId);

    @Query("DELETE FROM media_download")
    int deleteAll();

    /**
     * The new downNum is the first argument and mediaId selects the row; the return value counts
     * the rows changed.
     */
    @Query("UPDATE media_download SET downNum=:downNum WHERE mediaId=:mediaId")
    int updateDownNum(int downNum, int mediaId);

    @Query("UPDATE media_download SET status=:status WHERE mediaId=:mediaId")
    int updateStatus(int status, int mediaId);

    @Query("SELECT * FROM media_download WHERE status=:status")
    List<MediaDownloadDB> getByStatus(int status);

    /**
     * The array becomes one bound parameter per element inside IN.
     */
    @Query("SELECT * FROM media_download WHERE status IN (:status)")
    List<MediaDownloadDB> getByStatusList(int[] status);

    /**
     * Both columns change in one statement, so no reader can see a new downNum paired with the old
     * status.
     */
    @Query("UPDATE media_download SET downNum=:downNum,status=:status WHERE mediaId=:mediaId")
    int updateDownNumAndStatus(int downNum, int status, int mediaId);
}
