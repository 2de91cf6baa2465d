/*
 * Turns each CourseDao call into a request on HttpUtils.getInstance(), adds the caller's token
 * where one is given and composes the Observable with RxUtils.switch2Main(). Two calls, leaving a
 * course and reading the user's membership, go through UserApi; the rest use CourseApi. Only
 * createReview also calls baseOnApi().
 */
package com.weldemex.kuozhi.clean.biz.dao.course;

import com.weldemex.kuozhi.clean.api.CourseApi;
import com.weldemex.kuozhi.clean.api.UserApi;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.Member;
import com.weldemex.kuozhi.clean.bean.Review;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;

public class CourseDaoImpl implements CourseDao {

    @Override
    public Observable<JsonObject> leaveCourse(int courseId, String token) {
        // Maps to UserApi.exitCourse instead of a CourseApi call and hands back the raw JsonObject
        // for the caller to read.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .exitCourse(courseId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseProject> getCourse(int courseId, String token) {
        // Returns the course as a CourseProject; the token header is added before the API is
        // created.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(CourseApi.class)
                .getCourse(courseId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Review> createReview(int courseId, String content, int rating, String token) {
        // The older review call sets baseOnApi() before the token header; content and rating pass
        // through with no check here.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(CourseApi.class)
                .createReview(courseId, content, rating)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Review> createReview_v3(String token, int courseId, String content, int rating) {
        // Takes the same arguments as createReview in another order and does not call baseOnApi().
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(CourseApi.class)
                .createReview_v3(courseId, content, rating)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<CourseItemBean>> getCourseItemWithLessons(int courseId, String token, String format) {
        // Always passes a fixed second argument of 1 to getCourseItemWithLessons; only courseId
        // and format vary.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(CourseApi.class)
                .getCourseItemWithLessons(courseId, 1, format)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<CourseItemBean>> getCourseItems(int courseId, int onlyPublished, int showOptionalNum, String token) {
        // onlyPublished and showOptionalNum pass through as ints, with no check here.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(CourseApi.class)
                .getCourseItems(courseId, onlyPublished, showOptionalNum)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> doCourseView(int courseId, String token) {
        // Answers with a raw JsonObject that nothing in this class reads.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(CourseApi.class)
                .doCourseView(courseId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseMember> getMyCourseMember(int courseId, String token) {
        // No user id is sent; only courseId and the token header go out, through
        // UserApi.getCourseMember.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getCourseMember(courseId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseTaskBean> getTrialFirstTask(int courseId) {
        // Sends no token header; only courseId goes out.
        return HttpUtils.getInstance()
                .createApi(CourseApi.class)
                .getTrialFirstTask(courseId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<DataPageResult<Member>> getCourseMembers(int courseId, String orderBy, int start, int limit) {
        // Sends no token header; orderBy, start and limit pass to the API unchanged.
        return HttpUtils.getInstance()
                .createApi(CourseApi.class)
                .getCourseMembers(courseId, orderBy, start, limit)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseTaskBean> getCourseTask(int courseId, int taskId, String token) {
        // Both ids go to CourseApi.getCourseTask along with the token header.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(CourseApi.class)
                .getCourseTask(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }
}
