package com.weldemex.kuozhi.clean.module.main.study.cache;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.cachedatamigration.CacheDataMigrationNoticeDialogFragment;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationHelper;

/**
 * My cache: the lessons kept on the device for offline study.
 */
public class MineCacheActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_info);
        ((TextView) findViewById(R.id.tv_info)).setText(R.string.study_mine_cache);
        // Once a visit: the user's old cache, if any is left to move, is offered for migration.
        if (savedInstanceState == null && ApiTokenUtils.getUserInfo() != null
                && new CacheDataMigrationHelper().haveMigrationData()) {
            new CacheDataMigrationNoticeDialogFragment().show(getSupportFragmentManager());
        }
    }
}
