/*
 * Declares the Retrofit endpoints for discussion threads and Q&A. They cover paging course and
 * classroom threads and posts, creating threads and replies, upload setup, keyword search, and the
 * user's own questions and answers. Each call returns an RxJava Observable, so its request goes
 * out only on subscription. Plain and _v3 calls differ in path, paging name (start or offset) and
 * result bean. Where a query is fixed in the path, Retrofit appends the parameter queries after
 * it.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.CourseThreadPost;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.QuestionDetailBean;
import com.weldemex.kuozhi.clean.bean.QuestionDetailBean_v3;
import com.weldemex.kuozhi.clean.bean.ThreadSearchKeyword;
import com.weldemex.kuozhi.clean.bean.ThreadUploadParams;
import com.weldemex.kuozhi.clean.bean.thread.CourseThread;
import com.weldemex.kuozhi.clean.bean.thread.MyQAListBean;
import com.weldemex.kuozhi.clean.bean.thread.QAListBean;
import com.weldemex.kuozhi.clean.bean.thread.QAReplayListBean;
import com.weldemex.kuozhi.clean.bean.thread.QAReplayResultBean;
import com.weldemex.kuozhi.clean.bean.thread.QAResultBean;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ThreadApi {

    /**
     * courseId 5, threadId 9, offset 20 and limit 10 become
     * course/5/thread/9/posts?offset=20&limit=10.
     */
    @GET("course/{courseId}/thread/{threadId}/posts")
    Observable<DataPageResult<CourseThreadPost>> getThreadPosts(
            @Path("courseId") int courseId,
            @Path("threadId") int threadId,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * Filters and paging all come from the map, with each entry becoming one query pair; Retrofit
     * rejects a null key or value.
     */
    @GET("course/{courseId}/threads")
    Observable<DataPageResult<CourseThread>> getThreads(@Path("courseId") int courseId, @QueryMap Map<String, String> param);

    @GET("course/{courseId}/thread/{threadId}")
    Observable<CourseThread> getThreadDetail(@Path("courseId") int courseId, @Path("threadId") int threadId);

    @GET("course/{courseId}/thread_post/{postId}")
    Observable<CourseThreadPost> getPost(@Path("courseId") int courseId, @Path("postId") int postId);

    /**
     * The params fields are followed by one fileIds[] field per list element, so ids [3, 7] send
     * fileIds[]=3&fileIds[]=7 and an empty list sends none.
     */
    @FormUrlEncoded
    @POST("course/{courseId}/thread/{threadId}/posts")
    Observable<CourseThreadPost> post(@Path("courseId") int courseId,
                                      @Path("threadId") int threadId,
                                      @FieldMap Map<String, String> params,
                                      @Field("fileIds[]") List<Integer> ids);

    /**
     * Uses the same form scheme as post, but the reply is the raw body, which the caller must
     * parse.
     */
    @FormUrlEncoded
    @POST("course/{courseId}/threads")
    Observable<ResponseBody> postThread(@Path("courseId") int courseId,
                                        @FieldMap Map<String, String> params,
                                        @Field("fileIds[]") List<Integer> ids);

    /**
     * The path holds only the thread id, with no course or classroom segment; type goes in the
     * query.
     */
    @GET("thread/{threadId}/posts")
    Observable<QAReplayResultBean> getQAReplayList(@Path("threadId") int threadId, @Query("type") String type);

    /**
     * The URL segment named courseId is filled from targetId, and each map entry adds a query
     * pair.
     */
    @GET("uploader/{type}/init/{courseId}")
    Observable<ThreadUploadParams> getThreadUploadParams(
            @Path("type") String type,
            @Path("courseId") int targetId,
            @QueryMap Map<String, String> params);

    /**
     * The fileId segment is filled from targetId. This GET sends no body, only path and query
     * values.
     */
    @GET("uploader/{type}/finish/{fileId}")
    Observable<ResponseBody> uploadFile(
            @Path("type") String type,
            @Path("fileId") int targetId,
            @QueryMap Map<String, String> params);

    @GET("search_keywords")
    Observable<List<ThreadSearchKeyword>> searchKeywords(
            @Query("title") String title,
            @Query("type") String type,
            @Query("limit") int limit);

    //在线答疑
    @GET("classrooms/{classroomId}/threads?sort=posted")
    Observable<QAResultBean> getClassroomQAList(@Path("classroomId") int classroomId, @Query("start") int offset, @Query("limit") int limit);

    /**
     * Differs from the call above in paging name: that one sends its offset argument as start with
     * a fixed sort=posted, while this one sends offset and no sort.
     */
    @GET("classrooms/{classroomId}/threads")
    Observable<DataPageResult<QAListBean>> getClassroomQAList_v3(@Path("classroomId") int classroomId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Only the thread id is in this path, whereas the _v3 detail call below also needs the
     * classroom id.
     */
    @GET("classroom/thread/{threadId}")
    Observable<QuestionDetailBean> getClassroomQADetail(@Path("threadId") int threadId);

    @GET("classrooms/{classroomId}/threads/{threadId}")
    Observable<QuestionDetailBean_v3> getClassroomQADetail_v3(@Path("classroomId") int classroomId, @Path("threadId") int threadId);

    /**
     * Takes no paging arguments; only the two path ids vary.
     */
    @GET("classrooms/{classroomId}/thread/{threadId}/posts")
    Observable<DataPageResult<QAReplayListBean>> getClassroomQAReplay_v3(@Path("classroomId") int classroomId, @Path("threadId") int threadId);

    /**
     * Type, title and content are all form fields, and Retrofit leaves out any that are null.
     */
    @FormUrlEncoded
    @POST("classrooms/{classroomId}/threads")
    Observable<JsonObject> createClassroomQA_v3(@Path("classroomId") int classroomId,
                                               @Field("type") String type,
                                               @Field("title") String title,
                                               @Field("content") String content);
    @FormUrlEncoded
    @POST("classrooms/{classroomId}/thread/{threadId}/posts")
    Observable<JsonObject> createClassroomQAReplay_v3(@Path("classroomId") int classroomId,
                                             @Path("threadId") int threadId,
                                             @Field("content") String content);

    /**
     * Shares the course/{courseId}/threads path with postThread but sends fixed type and content
     * fields instead of a map.
     */
    @FormUrlEncoded
    @POST("course/{courseId}/threads")
    Observable<ResponseBody> createQuestionThread(@Path("courseId") int courseId,
                                                 @Field("type") String type,
                                                 @Field("content") String content,
                                                 @Field("fileIds[]") List<Integer> ids);

    /**
     * taskId and videoAskTime are ints, so both are always sent, 0 included, and cannot be dropped
     * the way a null String field is.
     */
    @FormUrlEncoded
    @POST("course/{courseId}/threads")
    Observable<ResponseBody> createQuestionThreadByTaskId(@Path("courseId") int courseId,
                                                         @Field("type") String type,
                                                         @Field("content") String content,
                                                         @Field("taskId") int taskId,
                                                         @Field("videoAskTime") int videoAskTime,
                                                         @Field("fileIds[]") List<Integer> ids);

    /**
     * Both chaos_threads calls take every form field from the caller's map, so the caller decides
     * all field names.
     */
    @FormUrlEncoded
    @POST("chaos_threads")
    Observable<JsonObject> createQA(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("chaos_threads_posts")
    Observable<JsonObject> createQAReplay(@FieldMap Map<String, String> params);

    //课程问答
    @GET("courses/{courseId}/threads?simplify=0&sort=posted")
    Observable<QAResultBean> getCourseQAList(@Path("courseId") int courseId, @Query("start") int offset, @Query("limit") int limit);

    /**
     * The fixed keyword and type entries come before the appended offset and limit. The older call
     * above sends its offset argument as start, with simplify=0 and sort=posted.
     */
    @GET("courses/{courseId}/threads?keyword=&type=")
    Observable<DataPageResult<QAListBean>> getCourseQAList_v3(@Path("courseId") int courseId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The plain and _v3 detail calls share this path and differ only in the bean the body is
     * decoded into.
     */
    @GET("courses/{courseId}/threads/{threadId}")
    Observable<QuestionDetailBean> getCourseQADetail(@Path("courseId") int courseId, @Path("threadId") int threadId);

    @GET("courses/{courseId}/threads/{threadId}")
    Observable<QuestionDetailBean_v3> getCourseQADetail_v3(@Path("courseId") int courseId, @Path("threadId") int threadId);

    /**
     * sort=createTimeDesc is fixed in the path, and no paging arguments are sent.
     */
    @GET("courses/{courseId}/thread/{threadId}/posts?sort=createTimeDesc")
    Observable<DataPageResult<QAReplayListBean>> getCourseQAReplayList_v3(@Path("courseId") int courseId, @Path("threadId") int threadId);

    /**
     * Mirrors createClassroomQA_v3 for courses, with the same three form fields and the course id
     * in the path.
     */
    @FormUrlEncoded
    @POST("courses/{courseId}/threads")
    Observable<JsonObject> createCourseQA_v3(@Path("courseId") int courseId,
                                               @Field("type") String type,
                                               @Field("title") String title,
                                               @Field("content") String content);
    @FormUrlEncoded
    @POST("courses/{courseId}/thread/{threadId}/posts")
    Observable<JsonObject> createCourseQAReplay_v3(@Path("courseId") int courseId,
                                                 @Path("threadId") int threadId,
                                                 @Field("content") String content);

    /**
     * All four calls for the user's own questions and answers carry the Cache-Control: 1 header.
     * The plain ones return a bare list and the _v3 ones a DataPageResult.
     */
    @GET("chaos_threads/getThreads")
    @Headers("Cache-Control: 1")
    Observable<List<MyQAListBean>> getQAMyAskList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("me/threads")
    @Headers("Cache-Control: 1")
    Observable<DataPageResult<MyQAListBean>> getQAMyAskList_v3(@Query("offset") int offset, @Query("limit") int limit);

    @GET("chaos_threads_posts/getThreadPosts")
    @Headers("Cache-Control: 1")
    Observable<List<MyQAListBean>> getQAMyAnswerList(@Query("offset") int offset, @Query("limit") int limit);

    @GET("me/thread_posts")
    @Headers("Cache-Control: 1")
    Observable<DataPageResult<MyQAListBean>> getQAMyAnswerList_v3(@Query("offset") int offset, @Query("limit") int limit);
}
