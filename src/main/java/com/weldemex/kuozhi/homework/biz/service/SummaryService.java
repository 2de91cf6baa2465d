/*
 * Declares the homework and exercise summary requests, each an Rx Observable; the STATUS_ codes
 * are the values getHomeworkStatus emits.
 */
package com.weldemex.kuozhi.homework.biz.service;

import com.weldemex.kuozhi.homework.model.HWSummaryBean;

import rx.Observable;

public interface SummaryService {

    /**
     * Codes run 0 to 3 in the order of the server's status list.
     */
    int STATUS_NONE = 0;
    int STATUS_DOING = 1;
    int STATUS_REVIEWING = 2;
    int STATUS_FINISHED = 3;

    /**
     * The user's status on the homework, one of the STATUS_ codes.
     */
    Observable<Integer> getHomeworkStatus(int homeworkId, int taskId);

    Observable<HWSummaryBean> getHomeworkSummary(int homeworkId, int taskId, int courseId);

    Observable<HWSummaryBean> getExerciseSummary(int exerciseId, int taskId, int courseId);
}
