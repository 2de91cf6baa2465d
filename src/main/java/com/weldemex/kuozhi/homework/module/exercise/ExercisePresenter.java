/*
 * Presenter for the exercise screen that loads an exercise or a stored result through
 * ExerciseService and submits answers. Both loading calls dismiss the view's loading dialog when
 * their stream ends and pass the HWBean to setExercise. Submission flattens each question's answer
 * list into a sorted form-style map, with the key shape chosen by
 * CompatibleUtils.isSupportVersion(6). It then posts the map and reports either the returned id or
 * a failure to the view.
 */
package com.weldemex.kuozhi.homework.module.exercise;

import android.text.TextUtils;

import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.homework.biz.service.exercise.ExerciseService;
import com.weldemex.kuozhi.homework.biz.service.exercise.ExerciseServiceImpl;
import com.weldemex.kuozhi.homework.model.HWBean;
import com.weldemex.kuozhi.homework.model.HWQuestionBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Action0;

public class ExercisePresenter implements ExerciseContract.Presenter{

    private ExerciseService mExerciseService;
    private ExerciseContract.View   mView;

    public ExercisePresenter(ExerciseContract.View view){
        mExerciseService = new ExerciseServiceImpl();
        mView  = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getExercise(int exerciseId, int taskId) {
        mExerciseService.getExercise(exerciseId, taskId)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mView.dismissLoadingDialog("");
                    }
                })
                .subscribe(new SubscriberProcessor<HWBean>() {
                    @Override
                    public void onNext(HWBean hwBean) {
                        mView.setExercise(hwBean);
                    }
                });
    }

    @Override
    public void getExerciseResult(int exerciseId, int resultId) {
        mExerciseService.getExerciseInfoResult(exerciseId, resultId)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mView.dismissLoadingDialog("");
                    }
                })
                .subscribe(new SubscriberProcessor<HWBean>() {

                    @Override
                    public void onNext(HWBean hwBean) {
                        super.onNext(hwBean);
                        mView.setExercise(hwBean);
                    }
                });
    }

    @Override
    public void postExerciseResult(int mediaId, int taskId, List<HWQuestionBean> data) {
        // TreeMap orders keys as strings, so data[10][0] sorts before data[9][0]; the order
        // follows text, not numeric id.
        Map<String, String> result = new TreeMap<>();
        // When this check passes, keys take the form data[id][index] and usedTime is fixed at 0;
        // otherwise they take the form data[id][answer][index] with no usedTime. For question 12
        // answered A and C this gives data[12][0]=A and data[12][1]=C, or data[12][answer][0]=A
        // and data[12][answer][1]=C.
        if (CompatibleUtils.isSupportVersion(6)) {
            for (HWQuestionBean questionBean : data) {
                List<String> answer = questionBean.getAnswer();
                // A question with a null answer list is left out of the submission entirely.
                if (answer == null) {
                    continue;
                }
                // An empty list still sends one entry at index 0 with an empty value, so the
                // question stays present in the map.
                if (answer.size() == 0) {
                    result.put(String.format("data[%d][%d]", questionBean.getId(), 0), "");
                    continue;
                }
                // Two questions sharing an id write the same keys, so the later one's answers
                // overwrite the earlier one's at matching indices.
                for (int i = 0; i < answer.size(); i++) {
                    result.put(String.format("data[%d][%d]", questionBean.getId(), i), answer.get(i));
                }
            }
            result.put("usedTime", "0");
        } else {
            for (HWQuestionBean questionBean : data) {
                List<String> answer = questionBean.getAnswer();
                if (answer == null) {
                    continue;
                }
                if (answer.size() == 0) {
                    result.put(String.format("data[%d][answer][%d]", questionBean.getId(), 0), "");
                    continue;
                }
                for (int i = 0; i < answer.size(); i++) {
                    result.put(String.format("data[%d][answer][%d]", questionBean.getId(), i), answer.get(i));
                }
            }
        }

        // No loading dialog is tied to this request; the view learns the outcome only through
        // postResultSuccess or postResultError.
        mExerciseService.postExerciseResult(mediaId, taskId, result)
                .subscribe(new SubscriberProcessor<LinkedHashMap<String, String>>() {
                    @Override
                    public void onNext(LinkedHashMap<String, String> response) {
                        // A missing response or a missing or empty id counts as a failed submission.
                        if (response == null || TextUtils.isEmpty(response.get("id"))) {
                            mView.postResultError();
                        } else {
                            mView.postResultSuccess(response.get("id"));
                        }
                    }

                    // Unlike the other handlers in this file, this override does not call
                    // super.onError.
                    @Override
                    public void onError(ErrorResult.Error error) {
                        // 出现任何错误都需要告知界面
                        mView.postResultError();
                    }
                });
    }
}
