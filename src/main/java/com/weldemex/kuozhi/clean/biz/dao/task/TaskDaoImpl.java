/*
 * Implements TaskDao by building one request per call. Each method takes the shared HttpUtils
 * instance and may select a base with baseOnApi() or baseOnMapiV2(). It adds a token header where
 * needed, creates a LessonApi, UserApi, CourseSetApi or CourseApi, and composes the call with
 * RxUtils.switch2Main(). Methods with a token parameter send the caller's token, while
 * getCourseSetMembersById and getCourseProjects read WeldemexApp.app.token at call time.
 * getCourseSet and getTrialFirstTask add no token header.
 */
package com.weldemex.kuozhi.clean.biz.dao.task;

import com.weldemex.kuozhi.clean.api.CourseApi;
import com.weldemex.kuozhi.clean.api.CourseSetApi;
import com.weldemex.kuozhi.clean.api.LessonApi;
import com.weldemex.kuozhi.clean.api.UserApi;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseSet;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;

public class TaskDaoImpl implements TaskDao {
    @Override
    public Observable<LessonItemBean> getTask(int taskId, String token) {
        // The two-argument getTask calls baseOnApi() and LessonApi.getTask with only taskId,
        // whereas the three-argument overload below uses baseOnMapiV2() and getLesson with
        // courseId as well, so the two reach different API methods.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(LessonApi.class)
                .getTask(taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<LessonItemBean> getTask(int courseId, int taskId, String token) {
        // Uses the two-argument addTokenHeader with the name "token", unlike every other method
        // here, which passes only the token value.
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .addTokenHeader("token", token)
                .createApi(LessonApi.class)
                .getLesson(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<TaskMedia> getTaskMedia(int courseId, int taskId, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(LessonApi.class)
                .getTaskMedia(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getLiveTicket(int courseId, String taskId, String token) {
        // The non-_v3 live methods call baseOnApi(); their _v3 counterparts skip it and take the
        // token as the first parameter.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .baseOnApi()
                .createApi(LessonApi.class)
                .getLiveTicket(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getLiveTicket_v3(String token, int courseId, String taskId) {
        // taskId is a String here, as in the other live methods, while getTaskMedia and
        // getTaskMaterialUrl take it as an int.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(LessonApi.class)
                .getLiveTicket_v3(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getLiveTicketInfo(int courseId, String taskId, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .baseOnApi()
                .createApi(LessonApi.class)
                .getLiveTicketInfo(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getLiveTicketInfo_v3(String token, int courseId, String taskId) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(LessonApi.class)
                .getLiveTicketInfo_v3(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getLiveReplay(int courseId, String taskId, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .baseOnApi()
                .createApi(LessonApi.class)
                .getLiveReplay(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getLiveReplay_v3(String token, int courseId, String taskId) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(LessonApi.class)
                .getLiveReplay_v3(courseId, taskId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getTaskMaterialUrl(int courseId, int taskId, int materialId, String token) {
        // Sends courseId, taskId and materialId to LessonApi.getTaskMaterialUrl and returns the
        // raw JsonObject, leaving all parsing to the caller.
        return HttpUtils.getInstance().addTokenHeader(token).createApi(LessonApi.class)
                .getTaskMaterialUrl(courseId, taskId, materialId).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<CourseMember>> getCourseSetMembersById(int courseId) {
        // Reads the global WeldemexApp.app.token when this method runs, so it uses whichever token
        // is current rather than one passed in; if no user is signed in, the header carries
        // whatever that field holds.
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(UserApi.class)
                .getCourseSetMembersById(courseId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseSet> getCourseSet(int courseId) {
        // No token header is added, so this request goes out without the user's token.
        return HttpUtils.getInstance()
                .createApi(CourseSetApi.class)
                .getCourseSet(courseId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<CourseProject>> getCourseProjects(int courseId) {
        return HttpUtils.getInstance().addTokenHeader(WeldemexApp.app.token)
                .createApi(CourseSetApi.class)
                .getCourseProjects(courseId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseTaskBean> getTrialFirstTask(int courseId) {
        // Like getCourseSet, sends no token header, but it uses CourseApi rather than
        // CourseSetApi.
        return HttpUtils.getInstance()
                .createApi(CourseApi.class)
                .getTrialFirstTask(courseId)
                .compose(RxUtils.switch2Main());
    }
}
