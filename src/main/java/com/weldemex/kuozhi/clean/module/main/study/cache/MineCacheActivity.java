package com.weldemex.kuozhi.clean.module.main.study.cache;

import android.os.Bundle;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.base.BaseActivity;
import com.weldemex.kuozhi.clean.module.cachedatamigration.CacheDataMigrationNoticeDialogFragment;
import com.weldemex.kuozhi.clean.module.main.mine.cache.fragment.MineCacheFragment;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationHelper;

/**
 * My cache: the lessons kept on the device for offline study.
 */
public class MineCacheActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cache);
        setTitle(R.string.study_mine_cache);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_cache_content, new MineCacheFragment())
                    .commit();
            // Once a visit: the user's old cache, if any is left to move, is offered for migration.
            if (ApiTokenUtils.getUserInfo() != null && new CacheDataMigrationHelper().haveMigrationData()) {
                new CacheDataMigrationNoticeDialogFragment().show(getSupportFragmentManager());
            }
        }
    }

    /**
     * 45: the old cache was migrated or deleted, so the list is loaded again.
     */
    @Override
    public void onReceiveMessage(MessageEvent event) {
        if (event.getType() == 45) {
            ((MineCacheFragment) getSupportFragmentManager().findFragmentById(R.id.fl_cache_content)).onRefresh();
        }
    }
}
