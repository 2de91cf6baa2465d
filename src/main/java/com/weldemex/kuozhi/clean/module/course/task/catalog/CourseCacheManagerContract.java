/*
 * Defines the view and presenter pair for the course cache screen. The presenter loads the
 * sectioned lesson catalog, starts lesson downloads, and fetches membership and storage figures,
 * and the view receives each result through a matching callback.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;
import java.util.Map;

public interface CourseCacheManagerContract {

    interface View extends BaseView<Presenter> {
        void showCourseTasks(Map<CourseItemBean, List<CourseItemBean>> map);

        void updateListViewItemStatus(int lessonId, DownloadTaskDbModel downloadTaskDbModel);

        /**
         * Both the membership result and its error carry the lessonId the presenter was given, so
         * the view can match each reply to the lesson that asked for it.
         */
        void setCourseMember(int lessonId, CourseMember courseMember);

        void setCourseMemberError(int lessonId, String message);

        void updateFreeSpaceInfo(String freeSpaceInfo);
    }

    interface Presenter extends BasePresenter {
        void download(CourseItemBean item, int definition);

        void getCourseMember(int courseId, int taskId);

        void getFreeSpaceInfo();

         void setCourseProject(int courseProject);
    }

}
