/*
 * Serves a task's lesson data, live tickets, replays and completion. Two calls pass straight to
 * TaskDao. The other three build a fresh HttpUtils chain with the token header, call LessonApi and
 * compose RxUtils.switch2Main() onto the result.
 */
package com.weldemex.kuozhi.clean.biz.service.task;

import com.weldemex.kuozhi.clean.api.LessonApi;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.biz.dao.task.TaskDao;
import com.weldemex.kuozhi.clean.biz.dao.task.TaskDaoImpl;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.google.gson.JsonObject;

import rx.Observable;

/**
 * The live calls here are by task (lesson) id alone, as the callers only hold the task; the DAO's
 * course-and-task forms are not used for them.
 */
public class TaskServiceImpl implements TaskService {

    /**
     * One DAO per service instance; getTask and getLiveTicketInfo hand their arguments to it
     * unchanged.
     */
    private TaskDao mTaskDao = new TaskDaoImpl();

    @Override
    public Observable<LessonItemBean> getTask(int taskId, String token) {
        return mTaskDao.getTask(taskId, token);
    }

    @Override
    public Observable<JsonObject> getLiveTicket(int taskId, String token) {
        // A new chain per call keeps this token's header off other requests; a null token adds no
        // header, so the request goes out without one.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(LessonApi.class)
                .getLiveTicket(taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getLiveTicketInfo(int taskId, String ticket, String token) {
        return mTaskDao.getLiveTicketInfo(taskId, ticket, token);
    }

    @Override
    public Observable<JsonObject> getLiveReplay(int taskId, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(LessonApi.class)
                .getLiveReplay(taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<TaskEvent> finishTask(int courseId, int taskId, String token) {
        // Unlike the other calls, completion names the course as well as the task.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(LessonApi.class)
                .finishTask(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }
}
