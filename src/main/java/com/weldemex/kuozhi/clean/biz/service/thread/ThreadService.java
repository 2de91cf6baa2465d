package com.weldemex.kuozhi.clean.biz.service.thread;

import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.thread.MyQAListBean;
import com.weldemex.kuozhi.clean.bean.thread.QAListBean;

import java.util.List;

import rx.Observable;

/**
 * Questions and answers: the user's own questions and replies, and a course's questions.
 */
public interface ThreadService {

    /**
     * offset and limit are passed as given; the answer is a bare list with no total.
     */
    Observable<List<MyQAListBean>> getQAMyAskList(int offset, int limit, String token);

    Observable<List<MyQAListBean>> getQAMyAnswerList(int offset, int limit, String token);

    /**
     * Unlike the user's own lists, this answer comes wrapped in a DataPageResult.
     */
    Observable<DataPageResult<QAListBean>> getCourseQAList(int courseId, int offset, int limit, String token);
}
