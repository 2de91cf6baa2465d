/*
 * Each list comes as an Observable; courses arrive wrapped in a DataPageResult and the others as
 * plain lists.
 */
package com.weldemex.kuozhi.clean.biz.service.study;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.bean.StudyCourse;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;

import java.util.List;

import rx.Observable;

/**
 * The signed-in user's study lists: today's lives, courses, live course sets and classrooms.
 */
public interface IStudyService {

    /**
     * Bounded by start and end times passed as strings, not by offset and page size.
     */
    Observable<List<MyLive>> getMyLive(String startTime, String endTime);

    Observable<DataPageResult<StudyCourse>> getMyStudyCourse(int offset, int pageSize);

    Observable<List<Study>> getMyStudyLiveCourseSet(int offset, int pageSize);

    Observable<List<ClassroomBean>> getMyClassrooms(int offset, int pageSize);
}
