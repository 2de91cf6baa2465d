/*
 * Checks exercise and homework screens reached by learning tasks of course 12. learn asks
 * LessonLearnTaskHelper to open a task, waits for the started intent and builds the expected
 * summary screen from it. The main test starts an exercise, answers two of its three questions,
 * submits it, then reads the graded result back from the server and from the review screen.
 */
package com.weldemex.jingtongxue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.homework.R;
import com.weldemex.kuozhi.clean.utils.LessonLearnTaskHelper;
import com.weldemex.kuozhi.homework.biz.service.SummaryServiceImpl;
import com.weldemex.kuozhi.homework.biz.service.exercise.ExerciseServiceImpl;
import com.weldemex.kuozhi.homework.model.HWBean;
import com.weldemex.kuozhi.homework.module.exercise.ExerciseActivity;
import com.weldemex.kuozhi.homework.module.exercise.ExerciseParseActivity;
import com.weldemex.kuozhi.homework.module.exercise.ExerciseSummaryActivity;
import com.weldemex.kuozhi.homework.module.homework.HomeworkSummaryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.HttpException;

public class ExerciseTest extends SchoolServerTestBase {

    /**
     * Plain activity used only as the context that starts the task screens.
     */
    private FragmentActivity host;

    @Before
    public void openHost() {
        login("xiaoming", "xm123456");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Learns the task of course 12 and starts the summary screen it opens. */
    private <T extends Activity> T learn(int taskId, Class<T> screen) {
        // Opening task 1214 or 1204 leads to a started activity, which startedScreen then builds
        // as the given type.
        new LessonLearnTaskHelper(host, 12).getCourseProjectAndCourseTaskBean(taskId);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return startedScreen(host, screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theExerciseSummaryShows() {
        ExerciseSummaryActivity summary = learn(1214, ExerciseSummaryActivity.class);
        // The count arrives with the summary request, so the test waits for it before reading the
        // name and title.
        waitFor(() -> text(summary, R.id.tv_item_count).equals("共 3 题"));
        assertEquals("Python 基础练习", text(summary, R.id.tv_name));
        assertEquals("练习", text(summary, R.id.tv_title));
        Throwable[] failure = new Throwable[1];
        // Asks for an exercise summary with ids 0, 1103 and 11, which the server answers with HTTP
        // 404, and records the error passed to the subscriber.
        new SummaryServiceImpl().getExerciseSummary(0, 1103, 11).subscribe(bean -> { }, e -> failure[0] = e);
        waitFor(() -> failure[0] != null);
        assertEquals(404, ((HttpException) failure[0]).code());
    }

    @Test
    public void aSummaryOpenedWithoutExtrasShowsItCannotLoad() {
        // Built with no intent extras, the summary has nothing to load and shows its error string.
        ExerciseSummaryActivity summary = Robolectric.buildActivity(ExerciseSummaryActivity.class).setup().get();
        waitFor(() -> !text(summary, R.id.tv_description).isEmpty());
        assertEquals(summary.getString(R.string.hw_summary_error), text(summary, R.id.tv_description));
    }

    @Test
    public void aSubmittedExerciseIsGradedAndItsReviewMarksTheWrongAnswer() {
        ExerciseSummaryActivity summary = learn(1214, ExerciseSummaryActivity.class);
        // Start stays disabled until the summary has loaded.
        waitFor(() -> summary.findViewById(R.id.btn_start).isEnabled());
        summary.findViewById(R.id.btn_start).performClick();
        ExerciseActivity exercise = startedScreen(summary, ExerciseActivity.class);
        ViewGroup questions = exercise.findViewById(R.id.ll_questions);
        waitFor(() -> questions.getChildCount() == 3);
        ((ViewGroup) questions.getChildAt(0)).getChildAt(1).performClick(); // def: right
        ((ViewGroup) questions.getChildAt(1)).getChildAt(2).performClick(); // tuple only: wrong
        GridView card = exercise.findViewById(R.id.gv_card);
        // Question 2 (cell 1) was answered and shows the answered colour; question 3 (cell 2) was
        // not and keeps the plain colour.
        assertEquals(exercise.getColor(R.color.hw_card_item_answered), cellColor(card, 1));
        assertEquals(exercise.getColor(R.color.hw_card_item), cellColor(card, 2));
        exercise.findViewById(R.id.btn_submit).performClick();
        Intent[] next = new Intent[1];
        // Submitting starts the review screen; its intent is kept to read the result id and to
        // build the review.
        waitFor(() -> (next[0] = shadowOf(exercise).getNextStartedActivity()) != null);

        String resultId = next[0].getStringExtra(ExerciseParseActivity.EXERCISE_RESULT_ID);
        // The result id arrives as a string extra and is parsed to look up exercise 41's stored
        // result.
        HWBean stored = load(new ExerciseServiceImpl().getExerciseInfoResult(41, Integer.parseInt(resultId)));
        // Three questions grade as right, wrong and noAnswer, matching the taps above.
        assertEquals("right", stored.getItems().get(0).getResult().getStatus());
        assertEquals("wrong", stored.getItems().get(1).getResult().getStatus());
        assertEquals("noAnswer", stored.getItems().get(2).getResult().getStatus());

        ExerciseParseActivity review = Robolectric.buildActivity(ExerciseParseActivity.class, next[0]).setup().get();
        ViewGroup reviewed = review.findViewById(R.id.ll_questions);
        waitFor(() -> reviewed.getChildCount() == 3);
        GridView reviewCard = review.findViewById(R.id.gv_card);
        assertEquals(review.getColor(R.color.hw_card_item_answered), cellColor(reviewCard, 0));
        // In review, question 2's cell turns to the wrong colour, and the last child of its view
        // reads "回答错误".
        assertEquals(review.getColor(R.color.hw_card_item_wrong), cellColor(reviewCard, 1));
        ViewGroup second = (ViewGroup) reviewed.getChildAt(1);
        assertEquals("回答错误", ((TextView) second.getChildAt(second.getChildCount() - 1)).getText().toString());
    }

    private static int cellColor(GridView card, int position) {
        // Builds the cell through the adapter with no view to reuse and reads the fill colour of
        // its GradientDrawable background.
        return ((GradientDrawable) card.getAdapter().getView(position, null, card).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void theHomeworkSummaryShowsItsStatus() {
        // Homework task 1204 opens the homework summary, not the exercise summary.
        HomeworkSummaryActivity summary = learn(1204, HomeworkSummaryActivity.class);
        // The status and the summary come in two requests, in either order.
        waitFor(() -> text(summary, R.id.tv_status).equals("批阅中")
                && text(summary, R.id.tv_name).equals("函数进阶作业"));
    }
}
