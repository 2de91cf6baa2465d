/*
 * Reuses the parent settings screen and, after its onCreate has run, hides the scan option through
 * setScanVisible(false).
 */
package com.weldemex.jingtongxue;

import android.os.Bundle;

import com.weldemex.kuozhi.clean.module.main.mine.setting.SettingActivity;

public class CustomSettingActivity extends SettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScanVisible(false);
    }
}
