/*
 * Declares the classroom operations the app calls, each delivering its result asynchronously
 * through an RxJava Observable instead of returning it directly, so callers subscribe for the
 * value or the error.
 */
package com.weldemex.kuozhi.clean.biz.service.classroom;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.ClassroomMemberResult;
import com.weldemex.kuozhi.clean.bean.IMClassroomDetailBean;
import com.weldemex.kuozhi.clean.bean.course.ClassroomReviewDetail;

import rx.Observable;

public interface ClassroomService {
    Observable<Boolean> leaveClassroom(int classroomId, String token);

    Observable<IMClassroomDetailBean> getClassroomWithConvNo(int id, String convNo);

    Observable<ClassroomReviewDetail> getReviews(int classroomId, int start, int limit, String token);

    /**
     * Takes no token, because the implementation supplies the app-wide token itself on both of its
     * paths.
     */
    Observable<ClassroomMemberResult> getMembers(int classroomId);

    Observable<ClassroomBean> getClassroom(int classroomId, String token);
}
