/*
 * Links the cache screen's view and presenter: getCacheListData loads cache entries, and the
 * presenter hands the result back through getCacheListDataSuc.
 */
package com.weldemex.kuozhi.clean.module.main.mine.cache.fragment;

import com.weldemex.kuozhi.clean.bean.CacheListBean;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

import java.util.List;

interface MineCacheContract {
    interface View extends BaseView {
        void getCacheListDataSuc(List<CacheListBean> cacheListBeans);
    }

    interface Presenter extends BasePresenter {
        void getCacheListData();
    }
}
