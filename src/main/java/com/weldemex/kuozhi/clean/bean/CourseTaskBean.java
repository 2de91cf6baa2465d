/*
 * Carries one course task as the server sends it: schedule, media and status fields, a content
 * payload whose class is fixed by T, an Activity with its finish condition and test-paper
 * settings, and local download data such as the m3u8 model and file size. The accessor methods
 * read through result and activity with null checks, so a task without them yields false or an
 * empty string instead of throwing. FinishCondition, TestpaperInfo and Activity are inner, not
 * static, classes, so each instance is tied to an enclosing CourseTaskBean, and serializing one
 * also writes that bean.
 */
package com.weldemex.kuozhi.clean.bean;

import com.weldemex.kuozhi.clean.bean.innerbean.TaskResult;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;

import java.io.Serializable;
import java.util.List;

public class CourseTaskBean<T> implements Serializable {
    /**
     * startTime : 1548741600
     * length : 0
     * status : published
     * title : 公网第一
     * courseId : 243
     * number : 2.0e0
     * updatedTime : 1549427684
     * seq : 2
     * categoryId : 0
     * createdTime : 1546868983
     * mediaSource : self
     * endTime : 1548829200
     * id : 290
     * mode : testpaper
     */

    public int categoryId;
    public int courseId;
    public String createdTime;
    public long endTime;
    public int id;
    public int isFree;
    public int length;
    public String mediaConvertStatus;
    public int mediaId;
    public String mediaSource;
    public String mediaUri;
    public String mode;
    public String number;
    public TaskResult result;
    public int seq;
    public long startTime;
    public String status;
    public String title;
    public String type;
    public String updatedTime;
    /**
     * Payload of the task; its concrete class is whatever the caller chose for T.
     */
    public T content;
    /**
     * Qualified as CourseTaskBean<T>.Activity because Activity is an inner class of this generic
     * type.
     */
    public CourseTaskBean<T>.Activity activity;
    public DownloadTaskDbModel m3u8Model;
    public LessonItemBean.UploadFile uploadFile;
    /**
     * Stored as long although setHeadLength accepts an int, which Java widens on assignment.
     */
    public long headLength;
    public String headUrl;
    public boolean lock;  // 是否锁定：即是否可以学习
    public long fileSize;

    public List<String> subtitlesUrls;

    /**
     * True only when a result exists and its status is exactly "finish"; a null result, a null
     * status or any other status gives false.
     */
    public boolean isFinished() {
        return result != null && "finish".equals(result.status);
    }

    /**
     * Falls back to an empty string only when activity is null; a present activity with a null
     * replayStatus still returns null.
     */
    public String getReplayStatus() {
        return activity != null ? activity.replayStatus : "";
    }

    public String getMediaStorage() {
        return activity != null ? activity.mediaStorage : "";
    }

    public void setHeadLength(int headLength) {
        this.headLength = headLength;
    }

    public long getHeadLength() {
        return headLength;
    }

    public class FinishCondition implements Serializable {
        /**
         * type : end
         * data : 2019-10-30 00:00:00
         * text : 直播结束后，自动完成学习
         */

        private String type;
        private String data;
        private String text;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Test-paper settings reached through Activity.testpaperInfo.
     */
    public class TestpaperInfo implements Serializable {

        /**
         * 试卷限时
         */
        private long limitTime;

        /**
         * 重做间隔
         */
        private int redoInterval;

        /**
         * 允许重做次数
         */
        private int doTimes;

        /**
         * 作答模式
         */
        private String testMode;

        /**
         * Boxed so a missing start time stays null rather than defaulting to zero.
         */
        private Long startTime;

        public String getTestMode() {
            return testMode;
        }

        public void setTestMode(String testMode) {
            this.testMode = testMode;
        }

        public long getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(long limitTime) {
            this.limitTime = limitTime;
        }

        public int getRedoInterval() {
            return redoInterval;
        }

        public void setRedoInterval(int redoInterval) {
            this.redoInterval = redoInterval;
        }

        public int getDoTimes() {
            return doTimes;
        }

        public void setDoTimes(int doTimes) {
            this.doTimes = doTimes;
        }

        /**
         * The ternary promotes both branches to long and boxes the result, so a null field comes
         * back as 0L and this getter never returns null.
         */
        public Long getStartTime() {
            return startTime != null ? startTime : 0;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Field types differ from the outer task: startTime is a long here while endTime and length
     * are strings.
     */
    public class Activity implements Serializable {

        /**
         * length : 0
         * title : 公网第一个
         * replayStatus : videoGenerated
         * mediaId : 2
         * content : content
         * updatedTime : 1546868957
         * finishType : end
         * id : 2
         * startTime : 1546868957
         * endTime : 1546868957
         * createdTime : 1546868957
         * finishCondition : {"type":"end","data":"2019-10-30 00:00:00","text":"直播结束后，自动完成学习"}
         * mediaStorage : local
         */

        public String length;
        public String title;
        public String replayStatus;
        public int mediaId;
        public String content;
        public String updatedTime;
        public String finishType;
        public String finishDetail;
        public String id;
        public long startTime;
        public String endTime;
        public String createdTime;
        public FinishCondition finishCondition;
        public String mediaStorage;
        public TestpaperInfo testpaperInfo;
    }
}
