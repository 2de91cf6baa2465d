/*
 * Shows a policy-and-service dialog on the default page while isAgreeShowPolicy returns false.
 * onCreate checks this after the parent setup, and showPolicyDialog either reuses a dialog the
 * fragment manager already holds or creates and shows one. Confirming stores true through the same
 * SettingService and dismisses the dialog; cancelling closes the activity.
 */
package com.weldemex.jingtongxue;

import android.os.Bundle;

import com.weldemex.kuozhi.clean.biz.service.setting.SettingService;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingServiceImpl;
import com.weldemex.kuozhi.clean.widget.dialog.PolicyAndServiceDialog;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;

public class CustomDefaultPageActivity extends DefaultPageActivity {
    private SettingService mSettingService = new SettingServiceImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mSettingService.isAgreeShowPolicy()) {
            showPolicyDialog();
        }
    }

    private void showPolicyDialog() {
        // After a rotation the fragment manager has already restored the open dialog; it only
        // gets its listeners back, so a second one is not stacked on it.
        PolicyAndServiceDialog restored = (PolicyAndServiceDialog) getSupportFragmentManager().findFragmentByTag("showUpgrade");
        PolicyAndServiceDialog fragment = restored != null ? restored : PolicyAndServiceDialog.newInstance();
        fragment.setCanceledOnTouchOutside(false);
        fragment.setCancelable(false);
        // Both lambdas capture this activity instance, which is why they are set again on a
        // restored dialog and not only on a new one.
        fragment.setConfirmListener((frg) -> {
            mSettingService.setAgreeShowPolicyValue(true);
            frg.dismiss();
        }).setCancelListener((frg) -> {
            finish();
        });
        if (restored == null) {
            fragment.show(getSupportFragmentManager(), "showUpgrade");
        }
    }
}
