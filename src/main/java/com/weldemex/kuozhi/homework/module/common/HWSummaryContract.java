package com.weldemex.kuozhi.homework.module.common;

import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;
import com.weldemex.kuozhi.homework.model.HWSummaryBean;

/**
 * Contract between the homework and exercise summary screen and its presenter.
 */
public interface HWSummaryContract {

    interface View extends BaseView<Presenter> {

        /**
         * statusCode is one of SummaryService's STATUS_ codes.
         */
        void setHomeworkStatus(int statusCode);

        void setTaskSummary(HWSummaryBean summaryBean);

        void setSummaryError();
    }

    interface Presenter extends BasePresenter {

        void getHomeworkStatus(int mediaId, int taskId);

        /**
         * taskId and courseId are 0 when the fragment's arguments lack the task or the course.
         */
        void getHomeWorkSummary(int mediaId, int taskId, int courseId);

        void getExerciseSummary(int mediaId, int taskId, int courseId);
    }
}
