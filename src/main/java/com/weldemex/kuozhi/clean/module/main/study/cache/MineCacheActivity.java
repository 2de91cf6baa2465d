/*
 * Hosts two fragments in one container and switches between them with show and hide instead of
 * replacing them, so each keeps its state while hidden. On first creation it adds both fragments
 * under the tags in TAGS and may offer the migration dialog. On every creation it wires the two
 * tab labels to showTab and starts on the first tab. showTab and onReceiveMessage look the
 * fragments up by tag, so the tags tie these methods together.
 */
package com.weldemex.kuozhi.clean.module.main.study.cache;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.base.BaseActivity;
import com.weldemex.kuozhi.clean.module.cachedatamigration.CacheDataMigrationNoticeDialogFragment;
import com.weldemex.kuozhi.clean.module.main.mine.cache.fragment.DownloadingFragment;
import com.weldemex.kuozhi.clean.module.main.mine.cache.fragment.MineCacheFragment;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.CacheDataMigrationHelper;

/**
 * My cache: the lessons kept on the device for offline study (first tab) and those still
 * downloading (second tab).
 */
public class MineCacheActivity extends BaseActivity {

    /**
     * Index 0 is the cached list and index 1 the downloading list; showTab's tab ids follow the
     * same order.
     */
    private static final String[] TAGS = {"cached", "downloading"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cache);
        setTitle(R.string.study_mine_cache);
        // After recreation the fragment manager restores both fragments with their tags, so adding
        // them again would stack duplicates.
        if (savedInstanceState == null) {
            Fragment downloading = new DownloadingFragment();
            // commitNow makes the fragments findable by tag before showTab runs below.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_cache_content, new MineCacheFragment(), TAGS[0])
                    .add(R.id.fl_cache_content, downloading, TAGS[1])
                    .hide(downloading)
                    .commitNow();
            // Once a visit: the user's old cache, if any is left to move, is offered for migration.
            if (ApiTokenUtils.getUserInfo() != null && new CacheDataMigrationHelper().haveMigrationData()) {
                new CacheDataMigrationNoticeDialogFragment().show(getSupportFragmentManager());
            }
        }
        findViewById(R.id.tv_tab_cached).setOnClickListener(v -> showTab(0));
        findViewById(R.id.tv_tab_downloading).setOnClickListener(v -> showTab(1));
        // Runs on every creation, so after a restore the first tab is shown again.
        showTab(0);
    }

    private void showTab(int index) {
        int[] tabs = {R.id.tv_tab_cached, R.id.tv_tab_downloading};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every fragment but the chosen one and colors each tab label to match, all in one
        // transaction.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            ((TextView) findViewById(tabs[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.course_task_header_title_selected : R.color.secondary_text));
        }
        // Committed synchronously, so fragment visibility matches the tab colors when this
        // returns.
        transaction.commitNow();
    }

    /**
     * 45: the old cache was migrated or deleted, so the list is loaded again.
     */
    @Override
    public void onReceiveMessage(MessageEvent event) {
        // The cast relies on the cached tag holding the MineCacheFragment that onCreate added.
        if (event.getType() == 45) {
            ((MineCacheFragment) getSupportFragmentManager().findFragmentByTag(TAGS[0])).onRefresh();
        }
    }
}
