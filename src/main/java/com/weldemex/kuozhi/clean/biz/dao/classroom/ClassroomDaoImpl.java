/*
 * Builds each classroom request from HttpUtils.getInstance(), in some methods calling baseOnApi()
 * and addTokenHeader(...) first, then creates ClassroomApi with createApi and composes the result
 * with RxUtils.switch2Main(). The older calls add baseOnApi() and the _v3 calls do not. Nothing in
 * this class caches results; each call builds its request chain anew.
 */
package com.weldemex.kuozhi.clean.biz.dao.classroom;

import com.weldemex.kuozhi.clean.api.ClassroomApi;
import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.ClassroomMemberBean;
import com.weldemex.kuozhi.clean.bean.ClassroomMemberResult;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.IMClassroomDetailBean;
import com.weldemex.kuozhi.clean.bean.course.ClassroomReviewDetail;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.google.gson.JsonObject;

import rx.Observable;

/**
 * Calls without a token argument that act for the user send the app-wide token.
 */
public class ClassroomDaoImpl implements ClassroomDao {

    @Override
    public Observable<JsonObject> leaveClassroom_v3(int classroomId) {
        // The token is WeldemexApp.app.token as it stands when this method runs, so a later
        // sign-in or sign-out does not change a request already built.
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(ClassroomApi.class)
                .leaveClassroom_v3(classroomId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Boolean> leaveClassroom(int classroomId, String token) {
        // The older way to leave: baseOnApi() is set before the header, and the caller supplies
        // the token instead of the app-wide one.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(ClassroomApi.class)
                .leaveClassroom(classroomId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<IMClassroomDetailBean> getClassroomWithConvNo(int id, String convNo) {
        // Uses the app-wide token like leaveClassroom_v3 but also calls baseOnApi(); id and convNo
        // go to the API unchanged.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(ClassroomApi.class)
                .getClassroomWithConvNo(id, convNo)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ClassroomReviewDetail> getClassroomReviews(int classroomId, int start, int limit) {
        // Adds no token header at all; classroomId, start and limit pass through as given.
        return HttpUtils.getInstance()
                .createApi(ClassroomApi.class)
                .getClassroomReviews(classroomId, start, limit)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ClassroomReviewDetail> getReviews(int classroomId, int start, int limit, String token) {
        // Takes the same page arguments as getClassroomReviews but calls baseOnApi() and sends the
        // caller's token.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(ClassroomApi.class)
                .getReviews(classroomId, start, limit)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<DataPageResult<ClassroomMemberBean>> getMembers_v3(String token, int classroomId) {
        // Here the token comes first, unlike in getMembers, and the answer is a DataPageResult
        // instead of a ClassroomMemberResult.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(ClassroomApi.class)
                .getMembers_v3(classroomId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ClassroomMemberResult> getMembers(int classroomId, String token) {
        // The older member list: baseOnApi() and the caller's token, with the answer typed as
        // ClassroomMemberResult.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(ClassroomApi.class)
                .getMembers(classroomId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ClassroomBean> getClassroom(int classroomId, String token) {
        // Takes the caller's token but skips baseOnApi(), like the _v3 calls, although its name
        // has no suffix.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(ClassroomApi.class)
                .getClassroom(classroomId)
                .compose(RxUtils.switch2Main());
    }
}
