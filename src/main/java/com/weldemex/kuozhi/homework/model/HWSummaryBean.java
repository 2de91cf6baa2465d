package com.weldemex.kuozhi.homework.model;

import java.io.Serializable;

/**
 * A homework or exercise task's summary: the task and the title, description and question count
 * of its homework or exercise.
 */
public class HWSummaryBean implements Serializable {

    private TaskInfo taskInfo;

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public static class TaskInfo implements Serializable {
        public int id;
        public String title;
        public String type;
        public int mediaId;
        public String name;
        public String description;
        /**
         * Question count; the summary screen enables the start button only when it is above zero.
         */
        public int itemCount;
    }
}
