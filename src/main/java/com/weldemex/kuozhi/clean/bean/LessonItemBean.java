package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A lesson (task) with its media, as the lesson endpoints return it. remainTime is the member's
 * remaining watch time in seconds, as a numeric string, or null when unlimited; content is the text
 * of a text or document lesson.
 */
public class LessonItemBean extends SimpleError implements Serializable {
    public int id;
    public int courseId;
    public String title;
    public String type;
    public int mediaId;
    public String mediaUri;
    public String mediaSource;
    /**
     * null when unlimited, so check for null before parsing; Integer.parseInt(null) throws.
     */
    public String remainTime;
    public String content;
    public UploadFile uploadFile;

    public static class UploadFile implements Serializable {
        public int id;
        public String filename;
        /**
         * A long, so files over 2 GB fit.
         */
        public long length;
        /**
         * "cloud" or "local".
         */
        public String storage;
    }
}
