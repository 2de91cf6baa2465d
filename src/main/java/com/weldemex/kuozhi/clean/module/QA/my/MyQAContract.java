/*
 * Pairs the two list requests, for questions asked and questions answered, with the view callbacks
 * that receive each result.
 */
package com.weldemex.kuozhi.clean.module.QA.my;

import com.weldemex.kuozhi.clean.bean.thread.MyQAListBean;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;

public interface MyQAContract {

    interface Presenter extends BasePresenter {
        void requestAskData();

        void requestAnswerData();
    }

    interface View extends BaseView<Presenter> {
        void showAskComplete(List<MyQAListBean> list);

        void showAnswerComplete(List<MyQAListBean> list);

        /**
         * The presenter calls this on success and on both error paths, so a refresh indicator can
         * be stopped here.
         */
        void hideSwp();
    }
}
