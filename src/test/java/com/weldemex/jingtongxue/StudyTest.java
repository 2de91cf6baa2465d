package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudyTest extends SchoolServerTestBase {

    @Test
    public void loggedOutStudyShowsLoginStatus() {
        new SettingServiceImpl().setAgreeShowPolicyValue(true);
        CustomDefaultPageActivity page = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        page.findViewById(R.id.tab_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView status = page.findViewById(R.id.statusView);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.status_no_login), status.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.todayLiveView).getVisibility());
    }
}
