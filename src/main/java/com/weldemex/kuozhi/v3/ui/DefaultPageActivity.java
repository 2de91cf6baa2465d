package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * The main page: a bottom tab bar for Discover, Study and Mine over the tab's content.
 */
public class DefaultPageActivity extends FragmentActivity {

    private static final int[] TAB_IDS = {R.id.tab_discover, R.id.tab_study, R.id.tab_mine};

    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_page);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
        selectTab(0);
    }

    public void onReceiveStickyMessage(MessageEvent event) {
    }

    private void selectTab(int tab) {
        if (tab == mCurrentTab) {
            return;
        }
        mCurrentTab = tab;
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tabView = findViewById(TAB_IDS[i]);
            tabView.setSelected(i == tab);
        }
    }
}
