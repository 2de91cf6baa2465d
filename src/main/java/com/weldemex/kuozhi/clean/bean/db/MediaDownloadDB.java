/*
 * Room entity holding the download progress of one media item, keyed by media id. from() copies
 * the status, counts and playlist from an M3U8DbModel and returns itself.
 */
package com.weldemex.kuozhi.clean.bean.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.weldemex.kuozhi.clean.bean.m3u8.M3U8DbModel;

@Entity(tableName = "media_download")
public class MediaDownloadDB {
    @PrimaryKey
    public int mediaId;
    public MediaType mediaType;
    public int status;
    public String playList;
    public int totalNum;
    public int downNum;

    public MediaDownloadDB(int mediaId, MediaType mediaType) {
        this.mediaId = mediaId;
        this.mediaType = mediaType;
    }

    @Ignore
    public MediaDownloadDB from(M3U8DbModel m3U8DbModel) {
        // Status becomes 1 only when finish is 1; every other finish value maps to 0.
        this.status = m3U8DbModel.finish == 1 ? m3U8DbModel.finish : 0;
        this.totalNum = m3U8DbModel.totalNum;
        // A finished model reports full progress. For example, finish 1 with totalNum 20 gives
        // downNum 20 whatever downloadNum holds.
        this.downNum = m3U8DbModel.finish == 1 ? m3U8DbModel.totalNum : m3U8DbModel.downloadNum;
        this.playList = m3U8DbModel.playList;

        return this;
    }
}
