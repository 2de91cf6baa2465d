/*
 * Loads the user's asked and answered question lists through ThreadService, passing the app token,
 * and adds each subscription to mSubscriptions. On success the view's refresh state is cleared
 * first and then the list is handed to the matching show method. On failure only the refresh state
 * is cleared, and no list is delivered.
 */
package com.weldemex.kuozhi.clean.module.QA.my;

import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.thread.MyQAListBean;
import com.weldemex.kuozhi.clean.biz.service.thread.ThreadService;
import com.weldemex.kuozhi.clean.biz.service.thread.ThreadServiceImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.List;

class MyQAPresenter extends BaseRecyclePresenter implements MyQAContract.Presenter {

    private MyQAContract.View mView;
    private ThreadService mThreadService;

    MyQAPresenter(MyQAContract.View view){
        mThreadService = new ThreadServiceImpl();
        this.mView = view;
    }

    @Override
    public void requestAskData() {
        // Makes one fixed request with the arguments 0 and 1000; this presenter does no further
        // paging.
        mThreadService.getQAMyAskList(0,1000, WeldemexApp.app.token).subscribe(new SubscriberProcessor<List<MyQAListBean>>(mSubscriptions) {
            @Override
            public void onError(String error) {
                mView.hideSwp();
            }

            @Override
            public void onError(ErrorResult.Error error) {
                // Delegates to the base processor's error handling before clearing the refresh
                // state.
                super.onError(error);
                mView.hideSwp();
            }

            @Override
            public void onNext(List<MyQAListBean> list) {
                // The refresh indicator is cleared before the list is shown.
                mView.hideSwp();
                mView.showAskComplete(list);
            }
        });
    }

    @Override
    public void requestAnswerData() {
        // Same flow as requestAskData, but for the answered list, with results going to
        // showAnswerComplete.
        mThreadService.getQAMyAnswerList(0,1000, WeldemexApp.app.token).subscribe(new SubscriberProcessor<List<MyQAListBean>>(mSubscriptions) {

            @Override
            public void onError(String error) {
                mView.hideSwp();
            }

            @Override
            public void onError(ErrorResult.Error error) {
                super.onError(error);
                mView.hideSwp();
            }

            @Override
            public void onNext(List<MyQAListBean> list) {
                mView.hideSwp();
                mView.showAnswerComplete(list);
            }
        });

    }
}
