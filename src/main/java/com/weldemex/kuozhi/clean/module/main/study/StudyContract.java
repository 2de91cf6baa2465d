/*
 * Contract between the study page and its presenter: the presenter adds nothing to BasePresenter,
 * and the view receives the user's live list through getMyLiveSuc.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;

public interface StudyContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {
        void getMyLiveSuc(List<MyLive> liveList);
    }
}
