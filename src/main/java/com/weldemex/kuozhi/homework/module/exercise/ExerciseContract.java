/*
 * Pairs the exercise screen's view and presenter. The presenter loads an exercise or a stored
 * result and posts answers; the view receives the loaded HWBean, or a result id on a successful
 * submission, or a bare error callback.
 */
package com.weldemex.kuozhi.homework.module.exercise;

import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;
import com.weldemex.kuozhi.homework.model.HWBean;
import com.weldemex.kuozhi.homework.model.HWQuestionBean;

import java.util.List;

public interface ExerciseContract {

    interface View extends BaseView<Presenter>{

        void setExercise(HWBean hwBean);

        void postResultSuccess(String resultId);

        void postResultError();
    }

    interface Presenter extends BasePresenter{

        void getExercise(int exerciseId, int taskId);

        void getExerciseResult(int exerciseId, int resultId);

        void postExerciseResult(int exerciseId, int taskId, List<HWQuestionBean> data);
    }
}
