/*
 * Declares classroom requests, each returning an RxJava Observable: leaving a classroom, reading a
 * classroom, its members and its reviews, and loading one together with a conversation number.
 * Some methods take the user's token as an argument and the rest leave the token to the
 * implementation, so callers of those cannot choose it.
 */
package com.weldemex.kuozhi.clean.biz.dao.classroom;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.ClassroomMemberBean;
import com.weldemex.kuozhi.clean.bean.ClassroomMemberResult;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.IMClassroomDetailBean;
import com.weldemex.kuozhi.clean.bean.course.ClassroomReviewDetail;
import com.google.gson.JsonObject;

import rx.Observable;

/**
 * Classroom requests; the _v3 variants are the current API, the others the older one.
 */
public interface ClassroomDao {
    Observable<JsonObject> leaveClassroom_v3(int classroomId);

    Observable<Boolean> leaveClassroom(int classroomId, String token);

    Observable<IMClassroomDetailBean> getClassroomWithConvNo(int id, String convNo);

    /**
     * Takes no token, unlike getReviews; start and limit go through to the request unchanged.
     */
    Observable<ClassroomReviewDetail> getClassroomReviews(int classroomId, int start, int limit);

    Observable<ClassroomReviewDetail> getReviews(int classroomId, int start, int limit, String token);

    Observable<DataPageResult<ClassroomMemberBean>> getMembers_v3(String token, int classroomId);

    Observable<ClassroomMemberResult> getMembers(int classroomId, String token);

    Observable<ClassroomBean> getClassroom(int classroomId, String token);
}
