/*
 * Picks between two ExerciseApi call sets by CompatibleUtils.isSupportVersion(6). On the newer
 * path getExercise stores the result id it receives in mResultId and postExerciseResult sends it.
 * So the same instance must have emitted getExercise before submitting; otherwise the field's
 * default of 0 is sent.
 */
package com.weldemex.kuozhi.homework.biz.service.exercise;

import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.homework.api.ExerciseApi;
import com.weldemex.kuozhi.homework.model.HWBean;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * Version 6 and above work on results: getExercise starts one and keeps its id for the submit.
 * Older versions key everything by the exercise id.
 */
public class ExerciseServiceImpl implements ExerciseService {

    private int mResultId;

    /**
     * Called anew for each request, so each picks up the token WeldemexApp.app holds at that
     * moment.
     */
    private ExerciseApi api() {
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(ExerciseApi.class);
    }

    @Override
    public Observable<HWBean> getExercise(int exerciseId, int taskId) {
        if (!CompatibleUtils.isSupportVersion(6)) {
            return api().getExercise(exerciseId).compose(RxUtils.switch2Main());
        }
        return api().getExercise_v3(exerciseId, "task", taskId)
                .map(hwBean -> {
                    // Set as each response passes through map; until then mResultId keeps its
                    // earlier value.
                    mResultId = hwBean.getResultId();
                    return (HWBean) hwBean;
                })
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<HWBean> getExerciseInfoResult(int exerciseId, int resultId) {
        if (!CompatibleUtils.isSupportVersion(6)) {
            return api().getExerciseInfoResult(exerciseId).compose(RxUtils.switch2Main());
        }
        return api().getExerciseInfoResult_v3(exerciseId, resultId)
                .map(hwBean -> (HWBean) hwBean)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<LinkedHashMap<String, String>> postExerciseResult(int exerciseId, int taskId, Map<String, String> fields) {
        if (!CompatibleUtils.isSupportVersion(6)) {
            // The older path ignores taskId and any result id.
            return api().postExerciseResult(exerciseId, fields).compose(RxUtils.switch2Main());
        }
        // Uses the stored result id, not the taskId parameter.
        return api().postExerciseResult_v3(exerciseId, mResultId, fields).compose(RxUtils.switch2Main());
    }
}
