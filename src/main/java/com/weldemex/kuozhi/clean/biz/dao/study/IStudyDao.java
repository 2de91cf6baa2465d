/*
 * Declares fetches of the user's study data as rx Observables: live sessions within a time range,
 * studied courses as a paged result, live course sets and classrooms.
 */
package com.weldemex.kuozhi.clean.biz.dao.study;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.bean.StudyCourse;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;

import java.util.List;

import rx.Observable;

public interface IStudyDao {

    Observable<List<MyLive>> getMyLive(String startTime, String endTime);

    /**
     * offset and pageSize pick a page of results.
     */
    Observable<DataPageResult<StudyCourse>> getMyStudyCourse(int offset, int pageSize);

    Observable<List<Study>> getMyStudyLiveCourseSet(int offset, int pageSize);

    Observable<List<ClassroomBean>> getMyClassrooms(int offset, int pageSize);
}
