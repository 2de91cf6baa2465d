/*
 * Reads the cache list from CacheHelper inside an Observable, applies RxUtils.switch2Main, and
 * passes the list to the view. Both normal completion and error clear the view's loading state,
 * and an error also shows a toast.
 */
package com.weldemex.kuozhi.clean.module.main.mine.cache.fragment;

import com.weldemex.kuozhi.clean.bean.CacheListBean;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.clean.utils.CacheHelper;
import com.weldemex.kuozhi.clean.utils.RxUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MineCachePresenter extends BaseRecyclePresenter implements MineCacheContract.Presenter {
    private MineCacheContract.View mView;
    private CacheHelper mCacheHelper;

    MineCachePresenter(MineCacheContract.View view) {
        this.mView = view;
        this.mCacheHelper = new CacheHelper();
    }

    @Override
    public void getCacheListData() {
        // The read does not happen until subscribe runs, and an exception from getCacheListData
        // reaches onError instead of onNext.
        Observable.create((Subscriber<? super List<CacheListBean>> subscriber) -> {
            subscriber.onNext(mCacheHelper.getCacheListData());
            subscriber.onCompleted();
        }).compose(RxUtils.switch2Main()).subscribe(new Subscriber<List<CacheListBean>>() {
            @Override
            public void onCompleted() {
                // onNext has already handed over the list by the time this runs, so this only ends
                // the loading state.
                mView.dismissLoadingDialog("");
            }

            @Override
            public void onError(Throwable e) {
                // An error does not call getCacheListDataSuc, so the adapter keeps the list it had
                // before.
                mView.showToast("加载缓存数据失败～");
                mView.dismissLoadingDialog("");
            }

            @Override
            public void onNext(List<CacheListBean> cacheListBeans) {
                mView.getCacheListDataSuc(cacheListBeans);
            }
        });
    }
}
