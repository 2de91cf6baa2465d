/*
 * Robolectric tests of the Study tab of the default page. openStudyTab builds
 * CustomDefaultPageActivity, waits until AppSchoolUtils holds the study-center data and clicks the
 * Study tab. list finds a tab's RecyclerView by fragment class, and rows counts the adapter's data
 * rather than laid-out views. leaveFirstRow goes through a row's menu, its move item and the
 * confirmation dialog, then waits for the row count, while reopenStudyTabWithCourses builds a
 * fresh page so the count comes from the server again. The tests log in different accounts whose
 * course counts differ on the server.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.biz.service.classroom.ClassroomServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingServiceImpl;
import com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity;
import com.weldemex.kuozhi.clean.module.main.study.StudyClassroomListFragment;
import com.weldemex.kuozhi.clean.module.main.study.StudyCourseListFragment;
import com.weldemex.kuozhi.clean.module.main.study.StudyLiveListFragment;
import com.weldemex.kuozhi.clean.utils.AppSchoolUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 1600dp-tall screen gives the lists room to lay out their rows, which the tests reach through
 * getChildAt.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class StudyTest extends SchoolServerTestBase {

    /**
     * Reassigned by each openStudyTab call, so after a reopen the helpers act on the newest page.
     */
    private CustomDefaultPageActivity page;

    @Before
    public void agreePolicy() {
        // The stored policy agreement is set before each test, ahead of any page being built.
        new SettingServiceImpl().setAgreeShowPolicyValue(true);
    }

    private void openStudyTab() {
        page = Robolectric.buildActivity(CustomDefaultPageActivity.class).setup().get();
        // The tab is clicked only after the study-center data has come back from the server.
        waitFor(() -> AppSchoolUtils.getStudyCenterBean() != null);
        page.findViewById(R.id.tab_study).performClick();
        // Idling runs what the click posted, so the tab's fragments are attached before list
        // searches for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(Class<? extends Fragment> tab) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Fails with the fragment's simple name when no attached fragment has that class.
        throw new AssertionError(tab.getSimpleName());
    }

    private static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Any adapter other than a BaseQuickAdapter gives -1, which never equals an expected
        // count, so a wait on it keeps polling.
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : -1;
    }

    /** Once the list shows its rows, leaves the first row's course or classroom through its menu, confirms and waits for the rows after. */
    private void leaveFirstRow(RecyclerView list, int rowsBefore, int rowsAfter) {
        // A laid-out child is needed as well, because the menu icon is clicked on the first row
        // view.
        waitFor(() -> rows(list) == rowsBefore && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.ivMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is a dialog fragment tagged "ESAlertDialog"; its positive button sends
        // the leave request.
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ESAlertDialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // When rowsAfter equals rowsBefore, as in the classroom test, this returns at once and the
        // failure is checked separately by the caller.
        waitFor(() -> rows(list) == rowsAfter);
    }

    /** Opens the Study tab again and waits for my courses to come with the given rows. */
    private void reopenStudyTabWithCourses(int courseRows) {
        openStudyTab();
        RecyclerView courses = list(StudyCourseListFragment.class);
        // The new page loads my courses from the server again, so the expected count shows the
        // server kept the removal.
        waitFor(() -> rows(courses) == courseRows);
    }

    @Test
    public void loggedOutStudyShowsLoginStatus() {
        openStudyTab();
        TextView status = page.findViewById(R.id.statusView);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.status_no_login), status.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.todayLiveView).getVisibility());
    }

    @Test
    public void myCoursesComeInPagesAndNoLiveIsShownWithoutOneToday() {
        login("xiaogang", "xg123456");
        openStudyTab();
        RecyclerView courses = list(StudyCourseListFragment.class);
        // The first page holds 10 courses; loadMoreToLoading requests the next page, and the
        // account's 11th course then arrives as one more row.
        waitFor(() -> rows(courses) == 10);

        ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> rows(courses) == 11);
        assertEquals(View.GONE, page.findViewById(R.id.todayLiveView).getVisibility());
    }

    @Test
    public void todaysLivesAndTheSchoolsStudyMenuAreShown() {
        login("xiaoming", "xm123456");
        openStudyTab();
        RecyclerView lives = page.findViewById(R.id.rvLive);
        waitFor(() -> lives.getAdapter() != null && lives.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.todayLiveView).getVisibility());

        assertEquals(View.VISIBLE, page.findViewById(R.id.llLive).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llStudyHistory).getVisibility());
    }

    @Test
    public void leavingACourseRemovesItAndTheServerForgetsIt() {
        login("xiaoming", "xm123456");
        openStudyTab();
        leaveFirstRow(list(StudyCourseListFragment.class), 3, 2);
        reopenStudyTabWithCourses(2);
    }

    @Test
    public void leavingALiveCourseFromTheLiveTabRemovesItOnTheServer() {
        login("xiaoming", "xm123456");
        openStudyTab();
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(2);
        leaveFirstRow(list(StudyLiveListFragment.class), 1, 0);
        // Leaving the live course also leaves 2 rows in my courses, down from the 3 the course tab
        // starts with.
        reopenStudyTabWithCourses(2);
    }

    /** Logs xiaoming in and opens the classroom tab of the Study tab. */
    private RecyclerView myClassrooms() {
        login("xiaoming", "xm123456");
        openStudyTab();
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        return list(StudyClassroomListFragment.class);
    }

    @Test
    public void aClassroomTheServerWontLetGoStaysListed() {
        RecyclerView classrooms = myClassrooms();
        waitFor(() -> rows(classrooms) == 1);
        // Left already on another device, so the server answers false.
        int id = ((ClassroomBean) ((BaseQuickAdapter<?, ?>) classrooms.getAdapter()).getItem(0)).id;
        // This first leave must succeed with true, so the screen's later leave is a second request
        // for the same classroom.
        assertTrue(load(new ClassroomServiceImpl().leaveClassroom(id, WeldemexApp.app.token)));

        // Rows before and after are both 1 because the refused leave must not remove the row.
        leaveFirstRow(classrooms, 1, 1);
        // The test expects this exact toast text when the server answers false.
        waitFor(() -> "退出失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(classrooms));
    }

    @Test
    public void aClassroomOpensTheClassroomPage() {
        RecyclerView classrooms = myClassrooms();
        waitFor(() -> rows(classrooms) == 1 && classrooms.getChildCount() > 0);

        classrooms.getChildAt(0).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ClassroomActivity.class.getName(), next.getComponent().getClassName());
        // The id travels as the "Classroom_id" extra; 0 is the default when the extra is absent,
        // so a positive value shows an id was passed.
        assertTrue(next.getIntExtra("Classroom_id", 0) > 0);
    }
}
