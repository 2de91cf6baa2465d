package com.weldemex.kuozhi.homework.biz.service;

import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.homework.api.HomeworkApi;
import com.weldemex.kuozhi.homework.api.SummaryApi;
import com.weldemex.kuozhi.homework.model.HWSummaryBean;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * Homework and exercise tasks share the task summary; the homework status is the status of the
 * user's latest result on the homework, whatever task it was done from.
 */
public class SummaryServiceImpl implements SummaryService {

    /**
     * The server's result statuses, in the order of the STATUS_ codes.
     */
    private static final List<String> STATUSES = Arrays.asList("none", "doing", "reviewing", "finished");

    @Override
    public Observable<Integer> getHomeworkStatus(int homeworkId, int taskId) {
        // The token is read on each call, so the next request uses a new login's token.
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(HomeworkApi.class)
                .getHomework(homeworkId)
                .map(hwBean -> Math.max(STATUS_NONE, STATUSES.indexOf(hwBean.getStatus())))
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<HWSummaryBean> getHomeworkSummary(int homeworkId, int taskId, int courseId) {
        // Homework and exercises share the one task-summary request.
        return getTaskSummary(taskId, courseId);
    }

    @Override
    public Observable<HWSummaryBean> getExerciseSummary(int exerciseId, int taskId, int courseId) {
        return getTaskSummary(taskId, courseId);
    }

    private Observable<HWSummaryBean> getTaskSummary(int taskId, int courseId) {
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(SummaryApi.class)
                .getTaskSummary(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }
}
