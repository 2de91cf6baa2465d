/*
 * Pairs the discover page's presenter and view. The presenter offers two ways to load the discover
 * items, one of them from cache, and the view receives either the item list or an error.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;

public interface DiscoverContract {

    interface Presenter extends BasePresenter {

        void getDiscoveryData();

        void getDiscoveryDataFormCache();
    }

    interface View extends BaseView<Presenter> {

        void setDiscoveryListView(List<DiscoverItemRes> discoverList);

        void getDiscoveryDataFail(ErrorResult.Error error);
    }
}
