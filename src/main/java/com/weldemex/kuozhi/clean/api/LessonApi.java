/*
 * Declares Retrofit calls for a lesson or course task: reading it with its media, requesting and
 * reading live tickets, fetching live replays and material links, finishing a task and posting
 * study history. Older calls key on a lesson id alone, while course-nested calls put the task
 * under its course. Those nested calls take the task id as a String for live calls and as an int
 * elsewhere.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Lesson (course task) requests: the lesson with its media, live tickets and replays.
 */
public interface LessonApi {

    @GET("lessons/{lessonId}")
    Observable<LessonItemBean> getTask(@Path("lessonId") int lessonId);

    /**
     * Call form of getTask on the same path; execute blocks the calling thread.
     */
    @GET("lessons/{lessonId}")
    Call<LessonItemBean> getLessonSync(@Path("lessonId") int lessonId);

    /**
     * Sends both ids as query parameters on a capitalised path instead of as path segments.
     */
    @GET("Lesson/getLesson")
    Observable<LessonItemBean> getLesson(@Query("courseId") int courseId, @Query("lessonId") int lessonId);

    @GET("courses/{courseId}/task_medias/{taskId}")
    Observable<TaskMedia> getTaskMedia(@Path("courseId") int courseId, @Path("taskId") int taskId);

    /**
     * getLiveTicket and getLiveReplay are overloaded: a single int picks the lesson form, while an
     * int plus a String picks the course task form.
     */
    @POST("lessons/{lessonId}/live_tickets")
    Observable<JsonObject> getLiveTicket(@Path("lessonId") int lessonId);

    /**
     * no is the ticket number, sent as a String path segment that Retrofit URL-encodes.
     */
    @GET("lessons/{lessonId}/live_tickets/{no}")
    Observable<JsonObject> getLiveTicketInfo(@Path("lessonId") int lessonId, @Path("no") String no);

    @GET("lessons/{lessonId}/replay")
    Observable<JsonObject> getLiveReplay(@Path("lessonId") int lessonId);

    @POST("courses/{courseId}/tasks/{taskId}/live_tickets")
    Observable<JsonObject> getLiveTicket(@Path("courseId") int courseId, @Path("taskId") String taskId);

    @POST("courses/{courseId}/tasks/{taskId}/live_tickets")
    Observable<JsonObject> getLiveTicket_v3(@Path("courseId") int courseId, @Path("taskId") String taskId);

    @GET("courses/{courseId}/tasks/{taskId}/live_ticket")
    Observable<JsonObject> getLiveTicketInfo_v3(@Path("courseId") int courseId, @Path("taskId") String taskId);

    @GET("courses/{courseId}/tasks/{taskId}/live_replay")
    Observable<JsonObject> getLiveReplay(@Path("courseId") int courseId, @Path("taskId") String taskId);

    @GET("courses/{courseId}/tasks/{taskId}/live_replay")
    Observable<JsonObject> getLiveReplay_v3(@Path("courseId") int courseId, @Path("taskId") String taskId);

    @GET("courses/{courseId}/tasks/{taskId}/materials/{materialId}")
    Observable<JsonObject> getTaskMaterialUrl(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                              @Path("materialId") int materialId);

    @POST("courses/{courseId}/tasks/{taskId}/events/finish")
    Observable<TaskEvent> finishTask(@Path("courseId") int courseId, @Path("taskId") int taskId);

    /**
     * Form-encoded, so taskId travels in the body. UserApi.upStudyHistory instead posts a course
     * id and time to the singular me/study_history.
     */
    @FormUrlEncoded
    @POST("me/study_histories")
    Observable<JsonObject> upStudyHistory(@Field("taskId") int taskId);
}
