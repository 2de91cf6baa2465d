package com.weldemex.kuozhi.clean.bean;

import com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;

import java.io.Serializable;
import java.util.List;

/**
 * A downloaded lesson: its download task, the pieces of its media and their bytes on disk.
 */
public class CacheLessonBean implements Serializable {
    public int courseId;
    public int lessonId;
    public long createTime;
    /**
     * Bytes of this lesson's media on disk.
     */
    public long cacheSize;
    /**
     * Serializing this bean throws NotSerializableException unless DownloadTaskDbModel and
     * MediaDownloadUrlDB are Serializable too.
     */
    public DownloadTaskDbModel downloadTaskDbModel;
    public List<MediaDownloadUrlDB> mediaDownloadUrlDBList;
}
