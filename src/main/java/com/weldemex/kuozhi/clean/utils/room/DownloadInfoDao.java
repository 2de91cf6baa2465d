/*
 * Declares download_info operations: a replacing save, lookups by url with or without type, and
 * deletion of a given entity.
 */
package com.weldemex.kuozhi.clean.utils.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weldemex.kuozhi.clean.bean.db.DownloadInfoDB;

@Dao
public interface DownloadInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(DownloadInfoDB downloadInfoDB);

    @Query("SELECT * FROM download_info WHERE url=:url AND type=:type")
    DownloadInfoDB getByUrlAndType(String url, String type);

    /**
     * LIMIT 1 keeps the result to one row even if several types share this url; which row is
     * returned is not specified.
     */
    @Query("SELECT * FROM download_info WHERE url=:url LIMIT 1")
    DownloadInfoDB getByUrl(String url);

    @Delete
    int delete(DownloadInfoDB downloadInfoDB);
}
