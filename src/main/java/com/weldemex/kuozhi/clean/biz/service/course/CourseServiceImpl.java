/*
 * Implements CourseService by delegating each call to a single CourseDao created in the
 * constructor. Most methods return the DAO's Observable unchanged. leaveCourse maps the JSON reply
 * to a Boolean. createReview picks the v3 or the older review endpoint through
 * CompatibleUtils.isSupportVersion(6), and the token moves from the last argument to the first on
 * the v3 path.
 */
package com.weldemex.kuozhi.clean.biz.service.course;

import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.Member;
import com.weldemex.kuozhi.clean.bean.Review;
import com.weldemex.kuozhi.clean.biz.dao.course.CourseDao;
import com.weldemex.kuozhi.clean.biz.dao.course.CourseDaoImpl;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CourseServiceImpl implements CourseService {

    /**
     * Assigned only in the constructor; every method reads it.
     */
    private CourseDao mCourseDao;

    public CourseServiceImpl() {
        mCourseDao = new CourseDaoImpl();
    }

    @Override
    public Observable<Boolean> leaveCourse(int courseId, String token) {
        return mCourseDao.leaveCourse(courseId, token)
                        .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(JsonObject jsonObject) {
                                // A reply without "success" makes get return null and getAsBoolean
                                // throw, so the stream errors instead of emitting false.
                                if (jsonObject.get("success").getAsBoolean()) {
                                    return Observable.just(true);
                                }
                                return Observable.just(false);
                            }
                        });
    }

    @Override
    public Observable<CourseProject> getCourse(int courseId, String token) {
        return mCourseDao.getCourse(courseId, token);
    }

    @Override
    public Observable<Review> createReview(int courseId, String content, int rating, String token) {
        if (CompatibleUtils.isSupportVersion(6)) {
            // The v3 DAO method takes the token first, while the older one takes it last; the
            // argument order must follow each DAO signature.
            return mCourseDao.createReview_v3(token, courseId, content, rating);
        } else {
            return mCourseDao.createReview(courseId, content, rating, token);
        }
    }

    @Override
    public Observable<List<CourseItemBean>> getCourseItemWithLessons(int courseId, String token, String format) {
        return mCourseDao.getCourseItemWithLessons(courseId, token, format);
    }

    @Override
    public Observable<List<CourseItemBean>> getCourseItems(int courseId, String token) {
        // Always passes the fixed values 1 and 1 as the DAO's second and third arguments, so
        // callers cannot vary them.
        return mCourseDao.getCourseItems(courseId, 1, 1, token);
    }

    @Override
    public Observable<CourseProject> getCourseProject(int courseId, String token) {
        // Identical to getCourse: same DAO method, same arguments.
        return mCourseDao.getCourse(courseId, token);
    }

    @Override
    public Observable<JsonObject> doCourseView(int courseId, String token) {
        return mCourseDao.doCourseView(courseId, token);
    }

    @Override
    public Observable<CourseMember> getMyCourseMember(int courseId, String token) {
        return mCourseDao.getMyCourseMember(courseId, token);
    }

    @Override
    public Observable<CourseTaskBean> getTrialFirstTask(int courseId) {
        // No token is sent on this call.
        return mCourseDao.getTrialFirstTask(courseId);
    }

    @Override
    public Observable<DataPageResult<Member>> getCourseMembers(int courseId, String orderBy, int start, int limit) {
        return mCourseDao.getCourseMembers(courseId, orderBy, start, limit);
    }

    @Override
    public Observable<CourseTaskBean> getCourseTask(int courseId, int taskId, String token) {
        // All three arguments go straight to the DAO.
        return mCourseDao.getCourseTask(courseId, taskId, token);
    }


}
