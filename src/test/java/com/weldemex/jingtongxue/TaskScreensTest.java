/*
 * Robolectric tests of the audio lesson player and the replay list. Before each test an account
 * logs in and a bare FragmentActivity serves as host: the screens are started through their static
 * toActivity methods, and the recorded intent is then used to build the real screen. The audio
 * test loads course 31's project, task 3101, its lesson and the membership from the server,
 * accepts the player's prompt, finishes the task and runs the lifecycle to the end. The replay
 * test checks the titles the list adapter builds from replay objects.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.module.course.tasks.audio.LessonAudioPlayerFragment;
import com.weldemex.kuozhi.clean.module.main.study.LessonAudioPlayerActivity;
import com.weldemex.kuozhi.clean.module.main.study.ReplayListActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class TaskScreensTest extends SchoolServerTestBase {

    private FragmentActivity host;

    @Before
    public void openHost() {
        login("xiaoming", "xm123456");
        // The host only records the intents that toActivity starts.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void theAudioPlayerAsksOnMobileDataItsButtonFinishesTheTaskAndLeavingStopsIt() {
        String token = WeldemexApp.app.token;
        CourseServiceImpl courses = new CourseServiceImpl();
        // All four objects are fetched from the server with the logged-in token before the player
        // is opened.
        CourseProject project = load(courses.getCourseProject(31, token));
        CourseTaskBean task = load(courses.getCourseTask(31, 3101, token));
        LessonItemBean lesson = load(new TaskServiceImpl().getTask(3101, token));
        CourseMember member = load(courses.getMyCourseMember(31, token));

        LessonAudioPlayerActivity.toActivity(host, lesson, task, project, member);
        ActivityController<LessonAudioPlayerActivity> screen = Robolectric.buildActivity(LessonAudioPlayerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        LessonAudioPlayerActivity player = screen.get();
        // The prompt is a dialog fragment tagged "ESAlertDialog"; after accepting it and idling,
        // the audio fragment is found in task_container.
        DialogFragment prompt = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("ESAlertDialog");
        ((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LessonAudioPlayerFragment audio = (LessonAudioPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.task_container);
        // The fragment's view is read as a TextView whose text lists the player's states; its
        // ending is checked after teardown.
        TextView state = (TextView) audio.getView();

        TextView finish = player.findViewById(R.id.tv_finish_task);
        finish.performClick();
        // A left drawable on the button marks the finish as done; the server is then asked for the
        // task's status.
        waitFor(() -> finish.getCompoundDrawables()[0] != null);
        assertEquals("finish", load(courses.getCourseTask(31, 3101, token)).result.status);

        // Pausing, stopping and destroying in this order is expected to append the last two state
        // lines checked next.
        screen.pause().stop().destroy();
        assertTrue(state.getText().toString().endsWith("已暂停\n已停止"));
    }

    @Test
    public void theReplayListShowsTheReplayTitles() {
        JsonObject titled = new JsonObject();
        titled.addProperty("title", "答疑上半场");
        ArrayList<JsonObject> replays = new ArrayList<>();
        replays.add(titled);
        // The second replay has no title, so the list names it from its position: index 1 gives
        // the expected "回放录像2".
        replays.add(new JsonObject());

        ReplayListActivity.toActivity(host, replays, new CourseProject(), new CourseTaskBean());
        // startedScreen also asserts that the started intent targets ReplayListActivity.
        ListView list = startedScreen(host, ReplayListActivity.class).findViewById(R.id.lv_listview);
        assertEquals("答疑上半场", list.getAdapter().getItem(0));
        assertEquals("回放录像2", list.getAdapter().getItem(1));
    }
}
