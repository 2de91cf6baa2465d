/*
 * Fetches the user's own questions and replies and a course's questions, each through a ThreadApi
 * built with the caller's token; offset and limit pass to the API unchanged.
 */
package com.weldemex.kuozhi.clean.biz.service.thread;

import com.weldemex.kuozhi.clean.api.ThreadApi;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.thread.MyQAListBean;
import com.weldemex.kuozhi.clean.bean.thread.QAListBean;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;

import java.util.List;

import rx.Observable;

public class ThreadServiceImpl implements ThreadService {

    @Override
    public Observable<List<MyQAListBean>> getQAMyAskList(int offset, int limit, String token) {
        return api(token).getQAMyAskList(offset, limit).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<MyQAListBean>> getQAMyAnswerList(int offset, int limit, String token) {
        return api(token).getQAMyAnswerList(offset, limit).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<DataPageResult<QAListBean>> getCourseQAList(int courseId, int offset, int limit, String token) {
        // The course list uses the _v3 endpoint and comes wrapped in a DataPageResult, while the
        // user's own lists arrive as plain lists.
        return api(token).getCourseQAList_v3(courseId, offset, limit).compose(RxUtils.switch2Main());
    }

    /**
     * A fresh chain each time; a null token leaves out the auth header.
     */
    private static ThreadApi api(String token) {
        return HttpUtils.getInstance().addTokenHeader(token).createApi(ThreadApi.class);
    }
}
