/*
 * Robolectric tests of the question-and-answer screens against the school server that the base
 * class starts. Each test logs in, builds a screen and polls with waitFor until rows come back
 * from the server on the main looper. shown reads one TextView from each laid-out row, and
 * selectTab clicks a tab by its position. The discuss-task test builds its screen from the intent
 * that LessonLearnTaskHelper starts, then checks that the finish button marks the task finished on
 * the server.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.module.QA.course.TaskCourseQAActivity;
import com.weldemex.kuozhi.clean.module.QA.my.MineQuestionActivity;
import com.weldemex.kuozhi.clean.module.course.dialog.TaskFinishDialog;
import com.weldemex.kuozhi.clean.utils.LessonLearnTaskHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QATest extends SchoolServerTestBase {

    /** My questions of the account, opened as the study menu opens it. */
    private MineQuestionActivity myQuestions(String account, String password) {
        login(account, password);
        // setup() runs create, start and resume, so the screen's first request has already been
        // sent when this returns.
        return Robolectric.buildActivity(MineQuestionActivity.class).setup().get();
    }

    /** A text of each row, once the list shows that many rows. */
    private static List<String> shown(RecyclerView list, int id, int rows) {
        // Waits on the child count rather than the adapter count because getChildAt below only
        // reaches rows that are laid out; with rows=2 it blocks until two row views exist.
        waitFor(() -> list.getChildCount() == rows);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * The tab views are the children of the tab layout's first child, so tab 1 is the second tab.
     */
    private static void selectTab(MineQuestionActivity screen, int tab) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(tab).performClick();
    }

    @Test
    public void myQuestionsShowTheUsersOwnAsksAndReplies() {
        MineQuestionActivity screen = myQuestions("xiaoming", "xm123456");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("导数的几何意义怎么理解？", "课件在哪里下载？"), shown(list, R.id.tv_title, 2));

        selectTab(screen, 1);
        // Waits for the adapter to hold the single reply first, because until then the list still
        // shows the first tab's two rows.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("我也算的3/4，应该是答案印错了。"), shown(list, R.id.tv_content, 1));
        assertEquals(Arrays.asList("第二章习题5的答案有误吗？"), shown(list, R.id.tv_title, 1));
    }

    @Test
    public void noRepliesShowTheEmptyView() {
        MineQuestionActivity screen = myQuestions("xiaogang", "xg123456");
        selectTab(screen, 1);
        // The empty view turning visible is the sign that the second tab's request has come back;
        // the adapter is then confirmed to hold zero rows.
        waitFor(() -> screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aDiscussTaskListsItsCourseQuestionsAndItsButtonFinishesIt() {
        login("xiaoming", "xm123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new LessonLearnTaskHelper(host, 12).getCourseProjectAndCourseTaskBean(1205);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        TaskCourseQAActivity discuss = Robolectric.buildActivity(TaskCourseQAActivity.class, next[0]).setup().get();

        assertEquals("讨论组", ((Toolbar) discuss.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("导数的几何意义怎么理解？", "第二章习题5的答案有误吗？"),
                shown(discuss.findViewById(R.id.recyclerView), R.id.tv_title, 2));

        ViewGroup content = discuss.findViewById(android.R.id.content);
        // The finish button is found as the last child of the content view rather than by id.
        TextView finish = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("完成任务", finish.getText().toString());
        finish.performClick();
        waitFor(() -> discuss.getSupportFragmentManager().findFragmentByTag("TaskFinishDialog") instanceof TaskFinishDialog);
        // Asks the server directly for task 1205 of course 12 with the saved token, so the check
        // shows the click reached the server and did not only open the dialog.
        assertEquals("finish", load(new CourseServiceImpl().getCourseTask(12, 1205, WeldemexApp.app.token)).result.status);
    }
}
