/*
 * Declares course requests, each returning an Observable: leaving a course, loading it and its
 * items, writing a review, recording a view, reading the user's membership, the first trial task,
 * one task and a page of members. Most methods take the user's token as their last argument;
 * getTrialFirstTask and getCourseMembers take no token.
 */
package com.weldemex.kuozhi.clean.biz.dao.course;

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

/**
 * Course (teaching plan) requests; the _v3 variant takes the token first.
 */
public interface CourseDao {
    Observable<JsonObject> leaveCourse(int courseId, String token);

    Observable<CourseProject> getCourse(int courseId, String token);

    Observable<Review> createReview(int courseId, String content, int rating, String token);

    /**
     * The only method here that takes the token as its first argument.
     */
    Observable<Review> createReview_v3(String token, int courseId, String content, int rating);

    /**
     * Here the token sits between courseId and format.
     */
    Observable<List<CourseItemBean>> getCourseItemWithLessons(int courseId, String token, String format);

    Observable<List<CourseItemBean>> getCourseItems(int courseId, int onlyPublished, int showOptionalNum, String token);

    Observable<JsonObject> doCourseView(int courseId, String token);

    Observable<CourseMember> getMyCourseMember(int courseId, String token);

    Observable<CourseTaskBean> getTrialFirstTask(int courseId);

    Observable<DataPageResult<Member>> getCourseMembers(int courseId, String orderBy, int start, int limit);

    Observable<CourseTaskBean> getCourseTask(int courseId, int taskId, String token);
}
