/*
 * Presenter for the result contract that only stores the view given to its constructor and adds no
 * behaviour beyond its base class.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;

public class CacheDataMigrationFinishPresenter extends BaseRecyclePresenter implements CacheDataMigrationFinishContract.Presenter {

    private CacheDataMigrationFinishContract.View mView;

    public CacheDataMigrationFinishPresenter(CacheDataMigrationFinishContract.View view) {
        this.mView = view;
    }
}
