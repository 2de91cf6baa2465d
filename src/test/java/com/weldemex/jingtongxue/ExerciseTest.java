package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.homework.R;
import com.weldemex.kuozhi.clean.utils.LessonLearnTaskHelper;
import com.weldemex.kuozhi.homework.module.exercise.ExerciseSummaryActivity;
import com.weldemex.kuozhi.homework.module.homework.HomeworkSummaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ExerciseTest extends SchoolServerTestBase {

    private FragmentActivity host;

    @Before
    public void openHost() {
        login("xiaoming", "xm123456");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Learns the task of course 12 and starts the summary screen it opens. */
    private <T extends Activity> T learn(int taskId, Class<T> screen) {
        new LessonLearnTaskHelper(host, 12).getCourseProjectAndCourseTaskBean(taskId);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theExerciseSummaryShows() {
        ExerciseSummaryActivity summary = learn(1214, ExerciseSummaryActivity.class);
        waitFor(() -> text(summary, R.id.tv_item_count).equals("共 3 题"));
        assertEquals("Python 基础练习", text(summary, R.id.tv_name));
        assertEquals("练习", text(summary, R.id.tv_title));
    }

    @Test
    public void theHomeworkSummaryShowsItsStatus() {
        HomeworkSummaryActivity summary = learn(1204, HomeworkSummaryActivity.class);
        waitFor(() -> text(summary, R.id.tv_status).equals("批阅中"));
        assertEquals("函数进阶作业", text(summary, R.id.tv_name));
    }
}
