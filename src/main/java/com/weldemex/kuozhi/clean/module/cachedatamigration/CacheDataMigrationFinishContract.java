/*
 * Empty view and presenter contract used by the migration result dialog; neither interface adds
 * methods to its base.
 */
package com.weldemex.kuozhi.clean.module.cachedatamigration;

import com.weldemex.kuozhi.clean.module.base.BasePresenter;
import com.weldemex.kuozhi.clean.module.base.BaseView;

public interface CacheDataMigrationFinishContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
