/*
 * Forwards each IStudyService call, with its arguments unchanged, to an IStudyDao and returns the
 * DAO's Observable as is. It adds no checks, no caching and no thread switching of its own.
 */
package com.weldemex.kuozhi.clean.biz.service.study;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.bean.StudyCourse;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.weldemex.kuozhi.clean.biz.dao.study.IStudyDao;
import com.weldemex.kuozhi.clean.biz.dao.study.StudyDaoImpl;

import java.util.List;

import rx.Observable;

/**
 * A thin wrapper over StudyDaoImpl.
 */
public class StudyServiceImpl implements IStudyService {

    /**
     * Assigned only in the constructor, to a new StudyDaoImpl for each service instance.
     */
    private IStudyDao mStudyDao;

    public StudyServiceImpl() {
        mStudyDao = new StudyDaoImpl();
    }

    @Override
    public Observable<List<MyLive>> getMyLive(String startTime, String endTime) {
        // startTime and endTime keep whatever string format the caller chose; nothing here parses
        // them.
        return mStudyDao.getMyLive(startTime, endTime);
    }

    @Override
    public Observable<DataPageResult<StudyCourse>> getMyStudyCourse(int offset, int pageSize) {
        // offset and pageSize pass through unchecked, so zero or negative values reach the DAO.
        return mStudyDao.getMyStudyCourse(offset, pageSize);
    }

    @Override
    public Observable<List<Study>> getMyStudyLiveCourseSet(int offset, int pageSize) {
        return mStudyDao.getMyStudyLiveCourseSet(offset, pageSize);
    }

    @Override
    public Observable<List<ClassroomBean>> getMyClassrooms(int offset, int pageSize) {
        return mStudyDao.getMyClassrooms(offset, pageSize);
    }
}
