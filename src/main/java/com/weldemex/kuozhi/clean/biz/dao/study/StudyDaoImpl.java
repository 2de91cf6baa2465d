/*
 * Implements IStudyDao with four request builders of one shape: take the HttpUtils instance, add a
 * token header, create a UserApi, call the matching method and compose with RxUtils.switch2Main().
 * Results are passed on without caching or mapping in this class.
 */
package com.weldemex.kuozhi.clean.biz.dao.study;

import com.weldemex.kuozhi.clean.api.UserApi;
import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.bean.StudyCourse;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.List;

import rx.Observable;

/**
 * Each call reads WeldemexApp.app.token when it is made, so a login or logout takes effect on the
 * next request.
 */
public class StudyDaoImpl implements IStudyDao {

    @Override
    public Observable<List<MyLive>> getMyLive(String startTime, String endTime) {
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(UserApi.class)
                .getMyLive(startTime, endTime)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<DataPageResult<StudyCourse>> getMyStudyCourse(int offset, int pageSize) {
        // Unlike the two methods below, both offset and pageSize are forwarded as given.
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(UserApi.class)
                .getMyStudyCourse(offset, pageSize)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<Study>> getMyStudyLiveCourseSet(int offset, int pageSize) {
        // pageSize is not passed on: the request always asks for 1000 items from offset, so a
        // caller choosing a page of 20 still gets whatever the API returns for a size of 1000.
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(UserApi.class)
                .getMyStudyLiveCourseSet(offset, 1000)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<ClassroomBean>> getMyClassrooms(int offset, int pageSize) {
        // Same fixed size of 1000 as getMyStudyLiveCourseSet, with pageSize again unused.
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(UserApi.class)
                .getMyClassrooms(offset, 1000)
                .compose(RxUtils.switch2Main());
    }
}
