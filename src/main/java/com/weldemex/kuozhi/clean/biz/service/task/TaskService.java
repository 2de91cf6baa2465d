package com.weldemex.kuozhi.clean.biz.service.task;

import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.google.gson.JsonObject;

import rx.Observable;

/**
 * A course task's media, its live room tickets and replays, and finishing it.
 */
public interface TaskService {

    Observable<LessonItemBean> getTask(int taskId, String token);

    Observable<JsonObject> getLiveTicket(int taskId, String token);

    /**
     * Takes a ticket as well as the task id; the other live calls go by task id alone.
     */
    Observable<JsonObject> getLiveTicketInfo(int taskId, String ticket, String token);

    Observable<JsonObject> getLiveReplay(int taskId, String token);

    /**
     * The only call that needs the course id beside the task id.
     */
    Observable<TaskEvent> finishTask(int courseId, int taskId, String token);
}
