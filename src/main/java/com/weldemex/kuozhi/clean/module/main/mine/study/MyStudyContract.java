package com.weldemex.kuozhi.clean.module.main.mine.study;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.StudyCourse;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;

/**
 * The signed-in user's study lists: courses page by page, live course sets and classrooms at once.
 */
public interface MyStudyContract {

    interface Presenter {

        /**
         * offset is the number of courses to skip.
         */
        void getMyStudyCourse(int offset);

        void getMyStudyClassRoom(int offset);

        void getMyStudyLiveCourseSet(int offset);
    }

    interface View extends BaseView<Presenter> {

        /**
         * offset is the one that was requested; total is the count of all courses, or 0 when the
         * server sends no paging.
         */
        void showStudyCourse(List<StudyCourse> datas, int offset, int total);

        void showLiveCourse(List<Study> datas);

        void showClassRoom(List<ClassroomBean> datas);
    }
}
