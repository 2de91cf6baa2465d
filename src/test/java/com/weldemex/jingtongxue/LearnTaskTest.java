/*
 * Checks how LessonLearnTaskHelper sends each task type of the seeded courses to its screen,
 * dialog or toast. learn starts a task from a plain host activity, catches the intent it started
 * and builds that activity for real, so its content loads from the server. Some tasks instead show
 * a dialog on the host: a replay picker, a confirm for flash tasks, or a player mode choice.
 * assertFinishedByItsButton taps a player's finish button and asks the server whether the task now
 * counts as finished.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.module.course.dialog.TaskFinishDialog;
import com.weldemex.kuozhi.clean.module.course.task.audio.document.AudioDocumentActivity2;
import com.weldemex.kuozhi.clean.module.course.tasks.audio.LessonAudioPlayerFragment;
import com.weldemex.kuozhi.clean.module.course.tasks.download.MaterialLessonActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.live.LiveTaskActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.ppt.PPTLessonActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.testpaper.TestpaperIntroActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.video.LessonVideoPlayerFragment;
import com.weldemex.kuozhi.clean.module.main.study.LessonVideoPlayerActivity;
import com.weldemex.kuozhi.clean.module.main.study.ReplayListFragment;
import com.weldemex.kuozhi.clean.utils.LessonLearnTaskHelper;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.clean.widget.FragmentPageActivity;
import com.weldemex.kuozhi.v3.ui.LessonActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LearnTaskTest extends SchoolServerTestBase {

    /**
     * Host activity for the helper; started intents and shown dialogs are read from it.
     */
    private FragmentActivity host;

    @Before
    public void openHost() {
        login("xiaoming", "xm123456");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Learns the task of course 12 and waits for the screen it opens. */
    private Activity learn(int taskId) {
        // Most tasks belong to course 12; the self-hosted video tests use course 21.
        return learn(12, taskId);
    }

    private Activity learn(int courseId, int taskId) {
        // Polls until the helper has started an activity, then builds that activity from the same
        // intent so its extras reach it.
        new LessonLearnTaskHelper(host, courseId).getCourseProjectAndCourseTaskBean(taskId);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(classOf(next[0]), next[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String shown(Activity activity) {
        // Each task screen shows what it received in tv_task_info.
        return ((TextView) activity.findViewById(R.id.tv_task_info)).getText().toString();
    }

    /** The text of the latest toast, which the app's toast helper puts in its own view. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the message view inside the toast's own view, and returns null when no toast has
        // been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachTaskTypeOpensItsScreen() {
        // Each row holds a task id, the screen it must open and text that screen must come to
        // show.
        Object[][] routes = {
                {1201, FragmentPageActivity.class, "任务 1201"},
                {1202, PPTLessonActivity.class, "在线课件"},
                {1203, TestpaperIntroActivity.class, "任务 1203"},
                {1206, MaterialLessonActivity.class, "任务 1206"},
                {1209, LessonActivity.class, "讲义\n本讲义整理了函数定义、参数传递、返回值与作用域的要点。"},
        };
        for (Object[] route : routes) {
            Activity screen = learn((Integer) route[0]);
            assertEquals(route[1], screen.getClass());
            waitFor(() -> shown(screen).contains((String) route[2]));
        }
    }

    @Test
    public void aWebVideoShowsItsAddress() {
        // For web video 1201, the first child of the page container shows the video address.
        ViewGroup page = learn(1201).findViewById(R.id.fl_container);
        TextView url = (TextView) page.getChildAt(0);
        assertEquals("https://v.youku.example/v_show/id_py1201.html", url.getText().toString());
    }

    @Test
    public void aLiveTaskWaitsForItsTicketThenOpensTheRoom() {
        // Live task 1211 opens the room with a ticket whose JSON names room live-1211 and has
        // replayState false.
        Activity room = learn(1211);
        assertEquals(LiveTaskActivity.class, room.getClass());
        assertTrue(shown(room).contains("\"roomId\":\"live-1211\""));
        assertTrue(shown(room).contains("\"replayState\":false"));
    }

    /** The replay picker's list that the screen shows, or null while there is none. */
    private static ListView replayList(FragmentActivity screen) {
        // The picker is found by its tag; its list lives in the dialog's own view.
        ReplayListFragment picker = (ReplayListFragment) screen.getSupportFragmentManager().findFragmentByTag("ReplayListFragment");
        return picker == null ? null : picker.getDialog().findViewById(R.id.lv_listview);
    }

    @Test
    public void severalReplaysArePickedFromAList() {
        // Task 1212 has several replays, so a picker is shown on the host instead of a started
        // screen.
        new LessonLearnTaskHelper(host, 12).getCourseProjectAndCourseTaskBean(1212);
        waitFor(() -> replayList(host) != null);
        ListView list = replayList(host);
        assertEquals("答疑下半场", list.getAdapter().getItem(1));
        // Picking row 1, "答疑下半场", starts the room with a ticket holding r-1212-2.
        list.performItemClick(null, 1, 1);
        Intent room = shadowOf(host).getNextStartedActivity();
        assertTrue(room.getStringExtra("live_ticket").contains("r-1212-2"));
    }

    @Test
    public void theReplayListComesBackWhenItsScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new LessonLearnTaskHelper(screen.get(), 12).getCourseProjectAndCourseTaskBean(1212);
        waitFor(() -> replayList(screen.get()) != null);
        // After recreate the fragment manager restores the picker, and its list must still hold
        // the same items.
        screen.recreate();
        assertEquals("答疑下半场", replayList(screen.get()).getAdapter().getItem(1));
    }

    @Test
    public void aReplayErrorAndAnUnknownTypeAreToasted() {
        // Replay task 1213 is toasted as expired; task 1210 has a type the app does not support.
        new LessonLearnTaskHelper(host, 12).getCourseProjectAndCourseTaskBean(1213);
        waitFor(() -> "回放已过期".equals(latestToast()));
        new LessonLearnTaskHelper(host, 12).getCourseProjectAndCourseTaskBean(1210);
        waitFor(() -> host.getString(R.string.task_not_support).equals(latestToast()));
    }

    @Test
    public void aFlashTaskIsFinishedFromTheDialog() {
        new LessonLearnTaskHelper(host, 12).getCourseProjectAndCourseTaskBean(1207);
        // Flash task 1207 first asks for confirmation; the positive button leads to the task
        // finish dialog.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("ESAlertDialog") != null);
        DialogFragment confirm = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("ESAlertDialog");
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("mTaskFinishDialog") instanceof TaskFinishDialog);
    }

    @Test
    public void anAudioTaskPlaysInTheAudioPlayerAndItsButtonFinishesTheTask() {
        AudioDocumentActivity2 player = (AudioDocumentActivity2) learn(1208);
        // The audio player shows a confirm before playing; idling after the tap lets the audio
        // fragment be added.
        DialogFragment confirm = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("ESAlertDialog");
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LessonAudioPlayerFragment audio = (LessonAudioPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.task_container);
        assertTrue(((TextView) audio.getView()).getText().toString().startsWith("代码朗读"));

        assertFinishedByItsButton(player, 12, 1208);
    }

    /** Taps the player's finish button and checks that the server has the task finished. */
    private static void assertFinishedByItsButton(Activity player, int courseId, int taskId) {
        // A left compound drawable on the finish button means the finish went through; the
        // server's task result must then be "finish".
        TextView finish = player.findViewById(R.id.tv_finish_task);
        finish.performClick();
        waitFor(() -> finish.getCompoundDrawables()[0] != null);
        CourseTaskBean task = load(new CourseServiceImpl().getCourseTask(courseId, taskId, WeldemexApp.app.token));
        assertEquals("finish", task.result.status);
    }

    @Test
    public void aSelfVideoOnMobileDataPlaysAsAudioAndItsButtonFinishesTheTask() {
        LessonVideoPlayerActivity player = (LessonVideoPlayerActivity) learn(21, 2101);
        // On mobile data the player asks for a mode; the neutral button picks audio mode.
        DialogFragment modes = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("ESPlayerModeDialog");
        ((AlertDialog) modes.getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LessonVideoPlayerFragment video = (LessonVideoPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.task_container);
        assertTrue(((TextView) video.getView()).getText().toString().endsWith("移动网络播放\n音频模式"));
        // Task 2102's media URI is the server's HLS playlist path for that id.
        assertTrue(load(new TaskServiceImpl().getTask(2102, WeldemexApp.app.token)).mediaUri.endsWith("/media/hls/2102/playlist.m3u8"));
        assertFinishedByItsButton(player, 21, 2101);
    }

    @Test
    public void aSelfVideoWithMobilePlayAllowedPlaysAtOnceAndItsButtonFinishesTheTask() {
        // offline_type 1 in app_config allows playing on mobile data, so no mode dialog is shown
        // and the video fragment is added at once.
        WeldemexApp.app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putInt("offline_type", 1).commit();
        LessonVideoPlayerActivity player = (LessonVideoPlayerActivity) learn(21, 2101);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.task_container) instanceof LessonVideoPlayerFragment);
        assertFinishedByItsButton(player, 21, 2101);
    }
}
