package com.weldemex.kuozhi.homework.biz.service.exercise;

import com.weldemex.kuozhi.homework.model.HWBean;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * postExerciseResult uses the result that getExercise started on the same instance, so one
 * instance should serve both calls.
 */
public interface ExerciseService {

    /**
     * The exercise's questions, starting the user's result on it for the task.
     */
    Observable<HWBean> getExercise(int exerciseId, int taskId);

    Observable<HWBean> getExerciseInfoResult(int exerciseId, int resultId);

    /**
     * Submits the answer fields to the result that getExercise started.
     */
    Observable<LinkedHashMap<String, String>> postExerciseResult(int exerciseId, int taskId, Map<String, String> fields);
}
