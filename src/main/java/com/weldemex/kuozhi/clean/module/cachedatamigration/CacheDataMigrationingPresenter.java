package com.weldemex.kuozhi.clean.module.cachedatamigration;

import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationHelper;
import com.weldemex.kuozhi.clean.utils.RxUtils;

import rx.Emitter;
import rx.Observable;

/**
 * Runs the migration off the main thread and hands its progress, its end or its error to the
 * progress dialog on the main thread.
 */
public class CacheDataMigrationingPresenter extends BaseRecyclePresenter implements CacheDataMigrationingContract.Presenter {

    private CacheDataMigrationingContract.View mView;

    public CacheDataMigrationingPresenter(CacheDataMigrationingContract.View view) {
        this.mView = view;
    }

    /**
     * BUFFER queues every progress update while the main thread is busy, so none is dropped. The
     * subscription goes into mSubscriptions with the presenter's others. migrationFail receives
     * e.getMessage(), which can be null.
     */
    @Override
    public void startMigration() {
        // An error thrown by start() ends the stream with onError; reaching 100 completes it.
        mSubscriptions.add(Observable.create((Emitter<CacheDataMigrationHelper.ProgressInfo> emitter) ->
                new CacheDataMigrationHelper().start(emitter), Emitter.BackpressureMode.BUFFER)
                .compose(RxUtils.switch2Main())
                .subscribe(progressInfo -> mView.migrationing(progressInfo),
                        e -> mView.migrationFail(e.getMessage()),
                        () -> mView.migrationSuc()));
    }
}
