/*
 * Presenter for the notice contract that only stores the view given to its constructor and adds no
 * behaviour beyond its base class.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;

public class CacheDataMigrationNoticePresenter extends BaseRecyclePresenter implements CacheDataMigrationNoticeContract.Presenter {

    private CacheDataMigrationNoticeContract.View mView;

    public CacheDataMigrationNoticePresenter(CacheDataMigrationNoticeContract.View view) {
        this.mView = view;
    }
}
