/*
 * Serializable model joining media download progress with the user, course and lesson it belongs
 * to.
 */
package com.weldemex.kuozhi.clean.bean.m3u8;

import androidx.room.Ignore;

import com.weldemex.kuozhi.clean.bean.db.MediaType;

import java.io.Serializable;

public class DownloadTaskDbModel implements Serializable {
    public int mediaId;
    public int totalNum;
    public int downNum;
    public MediaType mediaType;

    public int status;
    public int userId;
    public int courseId;
    public int lessonId;
    public long createTime;
    public String playList;

    @Ignore
    public boolean isDownloadFinish() {
        return status == 1 || totalNum > 0 && downNum == totalNum;
    }
}
