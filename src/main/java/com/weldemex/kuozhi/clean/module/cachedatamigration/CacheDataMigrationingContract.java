/*
 * Contract between the migrating dialog and its presenter: the presenter starts migration and
 * reports progress, success or a failure message back through the view.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationHelper;

public interface CacheDataMigrationingContract {
    interface View extends BaseView<Presenter> {
        void migrationing(CacheDataMigrationHelper.ProgressInfo progressInfo);

        void migrationSuc();

        void migrationFail(String message);
    }

    interface Presenter extends BasePresenter {
        void startMigration();
    }
}
