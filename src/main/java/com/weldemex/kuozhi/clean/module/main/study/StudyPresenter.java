/*
 * Loads today's live sessions for the study screen and hands them to the view. subscribe takes the
 * start and end of today from TimeUtils, asks StudyServiceImpl for the user's lives in that range,
 * and forwards the list to getMyLiveSuc. onFinish then closes the loading dialog. The view given
 * to the constructor is stored and used only from these callbacks.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.biz.service.study.IStudyService;
import com.weldemex.kuozhi.clean.biz.service.study.StudyServiceImpl;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.clean.utils.TimeUtils;

import java.util.List;

public class StudyPresenter extends BaseRecyclePresenter implements StudyContract.Presenter {

    private IStudyService studyService;
    private StudyContract.View mView;

    public StudyPresenter(StudyContract.View view) {
        studyService = new StudyServiceImpl();
        mView = view;
    }

    @Override
    public void subscribe() {
        String todayStartTime = TimeUtils.getTodayStartTime();
        String todayEndTime = TimeUtils.getTodayEndTime();

        // onNext passes the list on unchanged. onError only defers to the base handler, so on
        // error the view gets no getMyLiveSuc call.
        studyService.getMyLive(todayStartTime, todayEndTime).subscribe(new SimpleSubscriber<List<MyLive>>() {
            @Override
            public void onNext(List<MyLive> myLive) {
                mView.getMyLiveSuc(myLive);
            }

            @Override
            public void onError(ErrorResult.Error e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the base onFinish handling and closes the loading dialog with an
                // empty message.
                mView.dismissLoadingDialog("");
            }
        });
    }
}
