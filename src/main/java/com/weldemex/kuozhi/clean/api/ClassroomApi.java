/*
 * Declares the Retrofit calls around one classroom: reading it, leaving it, opening its chat
 * conversation, and paging its reviews and members. Every method puts the int classroom id into
 * its path. Paired calls reach the same resource through different paths and answer with different
 * body types; leaving, for example, returns a JsonObject on one path and a Boolean on the other.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.ClassroomMemberBean;
import com.weldemex.kuozhi.clean.bean.ClassroomMemberResult;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.IMClassroomDetailBean;
import com.weldemex.kuozhi.clean.bean.course.ClassroomReviewDetail;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Classroom requests on the api base; the _v3 ones are the current API, the others the older one.
 */
public interface ClassroomApi {

    @GET("classrooms/{classroomId}")
    Observable<ClassroomBean> getClassroom(@Path("classroomId") int classroomId);

    /**
     * Same request as getClassroom, but as a Call. execute blocks the calling thread and enqueue
     * runs it asynchronously; no request is sent until one of them is invoked.
     */
    @GET("classrooms/{classroomId}")
    Call<ClassroomBean> getClassroomSync(@Path("classroomId") int classroomId);

    @DELETE("me/classroom_members/{classroomId}")
    Observable<JsonObject> leaveClassroom_v3(@Path("classroomId") int classroomId);

    @DELETE("classroom/{classroomId}/member")
    Observable<Boolean> leaveClassroom(@Path("classroomId") int classroomId);

    @GET("classroom/{classroomId}/conversation")
    Observable<IMClassroomDetailBean> getClassroomWithConvNo(@Path("classroomId") int classroomId, @Query("convNo") String convNo);

    /**
     * Pages by offset and limit; getReviews below pages the older path by start and limit instead.
     */
    @GET("classrooms/{classroomId}/reviews")
    Observable<ClassroomReviewDetail> getClassroomReviews(@Path("classroomId") int classroomId,
                                                          @Query("offset") int offset, @Query("limit") int limit);

    @GET("classroom/{classroomId}/reviews")
    Observable<ClassroomReviewDetail> getReviews(@Path("classroomId") int classroomId,
                                                 @Query("start") int start, @Query("limit") int limit);

    @GET("classrooms/{classroomId}/members")
    Observable<DataPageResult<ClassroomMemberBean>> getMembers_v3(@Path("classroomId") int classroomId);

    @GET("classroom/{classroomId}/members")
    Observable<ClassroomMemberResult> getMembers(@Path("classroomId") int classroomId);
}
