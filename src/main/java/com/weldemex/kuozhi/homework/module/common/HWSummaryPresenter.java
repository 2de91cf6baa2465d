/*
 * Presenter that fetches homework status and homework or exercise summaries from SummaryService
 * and pushes each result to the HWSummaryContract view. Each method subscribes to an observable
 * from the service and handles the view's loading dialog around it. The status request only
 * dismisses the dialog when its stream ends. The two summary requests show the dialog on subscribe
 * and dismiss it in onNext or onError. The service is created in the constructor, and the view is
 * held for the presenter's life; subscribe and unsubscribe do nothing.
 */
package com.weldemex.kuozhi.homework.module.common;

import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.homework.biz.service.SummaryService;
import com.weldemex.kuozhi.homework.biz.service.SummaryServiceImpl;
import com.weldemex.kuozhi.homework.model.HWSummaryBean;

import rx.functions.Action0;

public class HWSummaryPresenter implements HWSummaryContract.Presenter{
    private HWSummaryContract.View   mView;
    private SummaryService mSummaryService;

    public HWSummaryPresenter(HWSummaryContract.View view) {
        mSummaryService = new SummaryServiceImpl();
        mView = view;

    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }


    @Override
    public void getHomeworkStatus(int mediaId, int taskId) {
        mSummaryService.getHomeworkStatus(mediaId, taskId)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mView.dismissLoadingDialog("");
                    }
                })
                .subscribe(new SubscriberProcessor<Integer>() {
                    @Override
                    public void onNext(Integer statusCode) {
                        mView.setHomeworkStatus(statusCode);
                    }
                });
    }

    @Override
    public void getHomeWorkSummary(int mediaId, int taskId, int courseId) {
        mSummaryService.getHomeworkSummary(mediaId, taskId, courseId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoadingDialog("");
                    }
                })
                .subscribe(new SubscriberProcessor<HWSummaryBean>() {
                    @Override
                    public void onNext(HWSummaryBean summaryBean) {
                        mView.dismissLoadingDialog("");
                        // A null bean and a bean without task info are both treated as errors, so
                        // setTaskSummary only ever receives a bean whose getTaskInfo() is
                        // non-null.
                        if (summaryBean == null || summaryBean.getTaskInfo() == null) {
                            mView.setSummaryError();
                        } else {
                            mView.setTaskSummary(summaryBean);
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // The base handler runs first; the dialog is dismissed here because this
                        // stream has no doOnTerminate.
                        super.onError(error);
                        mView.dismissLoadingDialog("");
                        mView.setSummaryError();
                    }
                });
    }

    /**
     * Same flow as getHomeWorkSummary, differing only in the service call it subscribes to.
     */
    @Override
    public void getExerciseSummary(int mediaId, int taskId, int courseId) {
        mSummaryService.getExerciseSummary(mediaId, taskId, courseId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoadingDialog("");
                    }
                })
                .subscribe(new SubscriberProcessor<HWSummaryBean>() {
                    @Override
                    public void onNext(HWSummaryBean summaryBean) {
                        mView.dismissLoadingDialog("");
                        if (summaryBean == null || summaryBean.getTaskInfo() == null) {
                            mView.setSummaryError();
                        } else {
                            mView.setTaskSummary(summaryBean);
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);
                        mView.dismissLoadingDialog("");
                        mView.setSummaryError();
                    }
                });
    }
}
