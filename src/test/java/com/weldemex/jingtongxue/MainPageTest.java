/*
 * Checks the privacy-policy dialog that the default page adds under the tag "showUpgrade". The
 * dialog cannot be cancelled. Confirming it stores the agreement, so a later page adds no dialog.
 * Recreating the page must leave exactly one working dialog, and declining closes the page. A last
 * test checks that the tab bar moves the selection.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingServiceImpl;
import com.weldemex.kuozhi.clean.widget.dialog.PolicyAndServiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainPageTest extends SchoolServerTestBase {

    /**
     * Returns null once the dialog is dismissed or if the page never added it; the tests rely on
     * this to prove a dismissal.
     */
    private static DialogFragment policyDialog(CustomDefaultPageActivity page) {
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("showUpgrade");
    }

    @Test
    public void policyAgreementIsStoredAndNotAskedAgain() {
        CustomDefaultPageActivity page = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        DialogFragment dialog = policyDialog(page);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.isCancelable());

        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Pending main-looper work runs before the dialog is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(policyDialog(page));
        assertFalse(page.isFinishing());

        // A second page built after agreeing must read the stored choice and so add no dialog.
        CustomDefaultPageActivity again = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        assertNull(policyDialog(again));
    }

    @Test
    public void aRotatedPageKeepsOneWorkingPolicyDialog() {
        ActivityController<CustomDefaultPageActivity> controller = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup();
        // recreate() rebuilds the activity as a rotation would. Counting PolicyAndServiceDialog
        // fragments guards against a restored dialog and a newly added one both existing.
        CustomDefaultPageActivity page = controller.recreate().get();
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PolicyAndServiceDialog).count());

        policyDialog(page).getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(policyDialog(page));
        // A new SettingServiceImpl reading true shows that the choice was persisted, not only held
        // by the page.
        assertTrue(new SettingServiceImpl().isAgreeShowPolicy());
    }

    @Test
    public void decliningThePolicyClosesThePage() {
        CustomDefaultPageActivity page = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        // Cancel finishes the page at once, with no looper idling needed.
        policyDialog(page).getDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void tabBarSwitchesTabs() {
        CustomDefaultPageActivity page = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        assertTrue(page.findViewById(R.id.tab_discover).isSelected());
        page.findViewById(R.id.tab_mine).performClick();
        assertTrue(page.findViewById(R.id.tab_mine).isSelected());
        assertFalse(page.findViewById(R.id.tab_discover).isSelected());
    }
}
