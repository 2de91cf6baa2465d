package com.weldemex.kuozhi.clean.bean;

import com.weldemex.kuozhi.clean.bean.innerbean.TaskResult;

import java.io.Serializable;

/**
 * The answer to finishing a task: the task's new result.
 */
public class TaskEvent implements Serializable {
    /**
     * Stays null unless set, so check it before reading result.status.
     */
    public TaskResult result;
}
