/*
 * Hosts the three main tabs in one activity and switches among them by hiding and showing
 * fragments in fl_content rather than replacing them, so a tab keeps its state once added.
 * onCreate builds the three fragments, starts two background fetches whose results are saved as
 * settings, wires each tab view to selectTab and opens the first tab. selectTab is the one place
 * that updates both the tabs' selected look and the fragment transaction, with mCurrentTab
 * stopping repeat selections.
 */
package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.SchoolBean;
import com.weldemex.kuozhi.clean.bean.setting.VIPSetting;
import com.weldemex.kuozhi.clean.biz.dao.school.SchoolDaoImpl;
import com.weldemex.kuozhi.clean.biz.dao.setting.SettingDaoImpl;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.main.find.DiscoverFragment;
import com.weldemex.kuozhi.clean.module.main.mine.MineFragment2;
import com.weldemex.kuozhi.clean.module.main.study.StudyFragment;
import com.weldemex.kuozhi.clean.utils.biz.SettingHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;

/**
 * The main page: a bottom tab bar for Discover, Study and Mine over the tab's content.
 */
public class DefaultPageActivity extends BaseActivity {

    /**
     * Index i here pairs with mTabFragments[i] and with the tab number passed to selectTab, so the
     * order must match.
     */
    private static final int[] TAB_IDS = {R.id.tab_discover, R.id.tab_study, R.id.tab_mine};

    /** Each tab's content, shown in fl_content while its tab is selected; a null tab shows nothing. */
    private final Fragment[] mTabFragments = new Fragment[TAB_IDS.length];

    /**
     * -1 means no tab shown yet, so the first selectTab(0) never matches and always runs.
     */
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_page);
        mTabFragments[0] = new DiscoverFragment();
        mTabFragments[1] = new StudyFragment();
        mTabFragments[2] = new MineFragment2();
        loadSchoolSettings();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied to a final local for the lambda, since the loop variable keeps changing.
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
        selectTab(0);
    }

    public void onReceiveStickyMessage(MessageEvent event) {
    }

    /**
     * Keeps the school's VIP and study center settings for the pages that show their rows.
     */
    private void loadSchoolSettings() {
        // Both requests run on their own; each saves its result in onNext, and the tabs are shown
        // without waiting for them.
        new SettingDaoImpl().getVIPSetting().subscribe(new SubscriberProcessor<VIPSetting>() {
            @Override
            public void onNext(VIPSetting vipSetting) {
                SettingHelper.saveSetting(DefaultPageActivity.this, "vip_setting", vipSetting);
            }
        });
        new SchoolDaoImpl().getSchoolSite_v3(WeldemexApp.app.host).subscribe(new SubscriberProcessor<SchoolBean>() {
            @Override
            public void onNext(SchoolBean school) {
                // Only the school's studyCenter field is kept, under "study_center".
                SettingHelper.saveSetting(DefaultPageActivity.this, "study_center", school.studyCenter);
            }
        });
    }

    private void selectTab(int tab) {
        // Choosing the tab already shown does nothing, so no empty transaction is committed.
        if (tab == mCurrentTab) {
            return;
        }
        mCurrentTab = tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Every tab view gets its selected state on each call, so exactly one shows as
            // selected.
            TextView tabView = findViewById(TAB_IDS[i]);
            tabView.setSelected(i == tab);
            Fragment fragment = mTabFragments[i];
            // An empty slot still has its tab view updated above but takes no fragment action.
            if (fragment == null) {
                continue;
            }
            if (i != tab) {
                // Only added fragments are hidden; one never added needs nothing.
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // The first visit adds the fragment and later visits only show it; e.g. Discover,
                // Study, Discover adds Study once and shows Discover again.
                transaction.add(R.id.fl_content, fragment);
            }
        }
        // commit schedules the changes for the main thread rather than applying them at once.
        transaction.commit();
    }
}
