/*
 * Declares the course operations the app uses (leaving, reviewing, and loading course data, items,
 * members and tasks), each delivered asynchronously as an RxJava Observable. Most calls take the
 * course id and a user token.
 */
package com.weldemex.kuozhi.clean.biz.service.course;

import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.Member;
import com.weldemex.kuozhi.clean.bean.Review;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;

public interface CourseService {
    Observable<Boolean> leaveCourse(int courseId, String token);

    Observable<Review> createReview(int courseId, String content, int rating, String token);

    /**
     * In the implementation, getCourse and getCourseProject reach the same DAO call with the same
     * arguments, so both yield the same CourseProject.
     */
    Observable<CourseProject> getCourse(int courseId, String token);

    /**
     * format is passed through to the DAO unchanged.
     */
    Observable<List<CourseItemBean>> getCourseItemWithLessons(int courseId, String token, String format);

    Observable<List<CourseItemBean>> getCourseItems(int courseId, String token);

    Observable<JsonObject> doCourseView(int courseId, String token);

    Observable<CourseMember> getMyCourseMember(int courseId, String token);

    Observable<CourseProject> getCourseProject(int courseId, String token);

    /**
     * Takes no token, unlike most methods here.
     */
    Observable<CourseTaskBean> getTrialFirstTask(int courseId);

    /**
     * Returns a DataPageResult rather than a bare list, so paging information travels with the
     * members; start, limit and orderBy are forwarded untouched.
     */
    Observable<DataPageResult<Member>> getCourseMembers(int courseId, String orderBy, int start, int limit);

    Observable<CourseTaskBean> getCourseTask(int courseId, int taskId, String token);
}
