/*
 * Supplies getCustomUrl's result as the value initWebviewUrl returns to the parent privacy policy
 * activity.
 */
package com.weldemex.jingtongxue;

import com.weldemex.kuozhi.clean.module.main.mine.setting.PrivacyPolicyActivity;

public class CustomPrivacyActivity extends PrivacyPolicyActivity {

    @Override
    protected String initWebviewUrl() {
        return getCustomUrl();
    }
}
