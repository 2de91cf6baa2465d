/*
 * Room entity for download_info, keyed by the non-null url. The constructor sets only url and
 * type, so lessonId and mediaId stay zero until assigned.
 */
package com.weldemex.kuozhi.clean.bean.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "download_info", primaryKeys = {"url"})
public class DownloadInfoDB {
    public int lessonId;
    public int mediaId;
    @NonNull
    public String url;
    public String type;

    public DownloadInfoDB(String url, String type) {
        this.url = url;
        this.type = type;
    }
}
