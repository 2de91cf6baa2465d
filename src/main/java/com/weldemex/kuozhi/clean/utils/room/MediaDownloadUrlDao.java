package com.weldemex.kuozhi.clean.utils.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB;

import java.util.List;

/**
 * Room interface for the media_download_url table: one row per downloaded piece of a media,
 * keyed by its url (the md5 file name).
 */
@Dao
public interface MediaDownloadUrlDao {
    /**
     * A row that conflicts on a key is deleted and inserted again, so saving a piece twice keeps
     * one row with the latest values; returns that row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(MediaDownloadUrlDB mediaDownloadUrlDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<MediaDownloadUrlDB> mediaDownloadUrlDBList);

    @Query("SELECT * FROM media_download_url WHERE mediaId=:mediaId")
    List<MediaDownloadUrlDB> getByMediaId(int mediaId);

    /**
     * Returns the number of rows changed: 0 when no row has this url.
     */
    @Query("UPDATE media_download_url SET status=:status WHERE url=:url")
    int updateStatus(int status, String url);
}
