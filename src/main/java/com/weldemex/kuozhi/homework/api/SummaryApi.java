/*
 * Fetches the summary of one task in a course, addressed by both course id and task id.
 */
package com.weldemex.kuozhi.homework.api;

import com.weldemex.kuozhi.homework.model.HWSummaryBean;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface SummaryApi {
    @GET("courses/{courseId}/task_medias/{taskId}")
    Observable<HWSummaryBean> getTaskSummary(@Path("courseId") int courseId, @Path("taskId") int taskId);
}
