/*
 * Declares Retrofit calls for one course: reading it, posting a review, loading its catalogue
 * items, posting a view, and fetching its first trial task, its members and a single task. The int
 * course id goes into each path. The catalogue calls take int flags as query values and return
 * lists of CourseItemBean.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.Member;
import com.weldemex.kuozhi.clean.bean.Review;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Course (teaching plan) requests on the api base.
 */
public interface CourseApi {

    @GET("courses/{courseId}")
    Observable<CourseProject> getCourse(@Path("courseId") int courseId);

    /**
     * Both review posts send content and rating as form fields. They differ only in path: singular
     * course and review here, plural on the _v3 form.
     */
    @FormUrlEncoded
    @POST("course/{courseId}/review")
    Observable<Review> createReview(@Path("courseId") int courseId, @Field("content") String content, @Field("rating") int rating);

    @FormUrlEncoded
    @POST("courses/{courseId}/reviews")
    Observable<Review> createReview_v3(@Path("courseId") int courseId, @Field("content") String content, @Field("rating") int rating);

    /**
     * onlyPublished goes as an int flag; Retrofit leaves a null format out of the query.
     */
    @GET("courses/{courseId}/item_with_lessons")
    Observable<List<CourseItemBean>> getCourseItemWithLessons(@Path("courseId") int courseId,
                                                              @Query("onlyPublished") int onlyPublished,
                                                              @Query("format") String format);

    /**
     * Returns the raw ResponseBody instead of parsed items, so the caller reads the body and must
     * close it.
     */
    @GET("courses/{courseId}/item_with_lessons")
    Call<ResponseBody> getCourseItemWithLessonsSync(@Path("courseId") int courseId,
                                                    @Query("onlyPublished") int onlyPublished,
                                                    @Query("format") String format);

    @GET("courses/{courseId}/items")
    Observable<List<CourseItemBean>> getCourseItems(@Path("courseId") int courseId,
                                                    @Query("onlyPublished") int onlyPublished,
                                                    @Query("showOptionalNum") int showOptionalNum);

    @POST("courses/{courseId}/views")
    Observable<JsonObject> doCourseView(@Path("courseId") int courseId);

    @GET("courses/{courseId}/trial_tasks/first")
    Observable<CourseTaskBean> getTrialFirstTask(@Path("courseId") int courseId);

    /**
     * orderBy passes through unchanged; offset and limit select the page of members.
     */
    @GET("courses/{courseId}/members")
    Observable<DataPageResult<Member>> getCourseMembers(@Path("courseId") int courseId, @Query("orderBy") String orderBy,
                                                       @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Takes two path ids, because the task is looked up under its course.
     */
    @GET("courses/{courseId}/tasks/{taskId}")
    Observable<CourseTaskBean> getCourseTask(@Path("courseId") int courseId, @Path("taskId") int taskId);
}
