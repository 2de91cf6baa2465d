/*
 * Room entity storing each URL of one media download, keyed by url. A foreign key ties it to
 * media_download, so deleting a media row also deletes its URLs, and the mediaId index backs that
 * link. from() fills it from the migration helper's m3u8 URL bean.
 */
package com.weldemex.kuozhi.clean.bean.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.weldemex.kuozhi.clean.utils.CacheDataMigrationHelper;

import java.io.Serializable;

@Entity(tableName = "media_download_url", foreignKeys = {
        @ForeignKey(entity = MediaDownloadDB.class,
                parentColumns = "mediaId",
                childColumns = "mediaId",
                onDelete = ForeignKey.CASCADE
        )
}, indices = {@Index("mediaId")})
public class MediaDownloadUrlDB implements Serializable {
    @NonNull
    @PrimaryKey
    public String url;
    public int mediaId;
    // lessonId is not stored as a column, so it is lost on a round trip through the database.
    @Ignore
    public int lessonId;
    public int status;

    public MediaDownloadUrlDB(int mediaId) {
        this.mediaId = mediaId;
    }

    @Ignore
    public MediaDownloadUrlDB from(CacheDataMigrationHelper.DataM3u8UrlBean data) {
        this.url = data.url;
        // finish 1 maps to status 1; any other value maps to 0.
        this.status = data.finish == 1 ? 1 : 0;

        return this;
    }
}
