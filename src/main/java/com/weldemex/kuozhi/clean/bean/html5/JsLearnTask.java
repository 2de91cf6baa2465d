/*
 * Carries a task's course id, task id, type and titles.
 */
package com.weldemex.kuozhi.clean.bean.html5;

public class JsLearnTask {
    public int courseId;
    public int taskId;
    public String taskType;
    public String taskTitle;
    public String courseTitle;
}
