/*
 * Answers an exercise, or, when an overriding isParse returns true, shows a graded result
 * read-only. onCreate reads the intent data before building any views, because the exercise id,
 * the task and isParse decide the card adapter, the submit button and which presenter request is
 * made. setExercise then builds one view per question and refreshes the answer card. Choices are
 * written straight into the HWQuestionBean objects in mItems, the same list the card adapter shows
 * and submit sends. A successful submit opens ExerciseParseActivity with the returned result id
 * and closes this screen.
 */
package com.weldemex.kuozhi.homework.module.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.homework.R;
import com.weldemex.kuozhi.homework.adapter.HWCardAdapter;
import com.weldemex.kuozhi.homework.adapter.HWParseCardAdapter;
import com.weldemex.kuozhi.homework.model.HWBean;
import com.weldemex.kuozhi.homework.model.HWQuestionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers an exercise ("mediaId") for its task ("course_task"): each question with its choices,
 * the answer card, and the submit, which opens the review of the graded result. In parse mode
 * the same screen shows a result's answers, read-only, with whether each was right.
 */
public class ExerciseActivity extends ToolbarBaseActivity<ExerciseContract.Presenter> implements ExerciseContract.View {

    protected int mExerciseId;
    /**
     * This is read with Integer.parseInt in parse mode, so an overriding initIntentData must set
     * it to a decimal number first.
     */
    protected String mExerciseResultId;
    protected CourseTaskBean mCourseTask;

    /**
     * The card adapter holds this very list, so it is changed in place and never replaced.
     */
    private final List<HWQuestionBean> mItems = new ArrayList<>();
    private LinearLayout mQuestions;
    private HWCardAdapter mCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first, since the id and task it sets are used below.
        initIntentData();
        setContentView(R.layout.hw_activity_exercise);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mQuestions = findViewById(R.id.ll_questions);
        mCardAdapter = isParse() ? new HWParseCardAdapter(this, mItems, R.layout.hw_item_card)
                : new HWCardAdapter(this, mItems, R.layout.hw_item_card);
        ((GridView) findViewById(R.id.gv_card)).setAdapter(mCardAdapter);
        // With no task, id 0 is used for both the fetch and the submit.
        int taskId = mCourseTask == null ? 0 : mCourseTask.id;
        View submit = findViewById(R.id.btn_submit);
        submit.setVisibility(isParse() ? View.GONE : View.VISIBLE);
        submit.setOnClickListener(v -> {
            showLoadingDialog("");
            // The questions go as they stand; an unanswered one has a null or empty answer.
            mPresenter.postExerciseResult(mExerciseId, taskId, mItems);
        });
        mPresenter = new ExercisePresenter(this);
        if (isParse()) {
            mPresenter.getExerciseResult(mExerciseId, Integer.parseInt(mExerciseResultId));
        } else {
            mPresenter.getExercise(mExerciseId, taskId);
        }
    }

    protected boolean isParse() {
        return false;
    }

    protected Intent initIntentData() {
        Intent intent = getIntent();
        mExerciseId = intent.getIntExtra("mediaId", 0);
        mCourseTask = (CourseTaskBean) intent.getSerializableExtra("course_task");
        return intent;
    }

    @Override
    protected View getCustomToolbar(ViewGroup root) {
        View toolbar = LayoutInflater.from(this).inflate(R.layout.toolbar_primary_color, root, false);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(isParse() ? R.string.hw_exercise_result : R.string.hw_exercise);
        return toolbar;
    }

    @Override
    public void setExercise(HWBean hwBean) {
        // clear then addAll keeps the list the adapter holds.
        mItems.clear();
        mItems.addAll(hwBean.getItems());
        // Old question views are dropped so a second load does not duplicate them.
        mQuestions.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            // Questions are numbered from 1, so index 0 shows as "1.".
            addQuestion(i + 1, mItems.get(i));
        }
        mCardAdapter.notifyDataSetChanged();
    }

    /**
     * A question: its stem, a button a choice (check boxes for multiple choice) and, in parse
     * mode, its result.
     */
    private void addQuestion(int number, HWQuestionBean question) {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(0, 0, 0, 24);
        TextView stem = new TextView(this);
        stem.setText(number + ". " + question.getStem() + "（" + typeName(question.getType()) + "）");
        view.addView(stem);
        // A null answer is treated as no choice checked.
        List<String> answer = question.getAnswer() != null ? question.getAnswer() : Collections.<String>emptyList();
        List<CompoundButton> buttons = new ArrayList<>();
        List<String> choices = question.getChoices();
        for (int c = 0; c < choices.size(); c++) {
            // Only "choice" (multiple choice) gets check boxes. The radio buttons are in no
            // RadioGroup, so choose makes them exclusive.
            CompoundButton button = "choice".equals(question.getType()) ? new CheckBox(this) : new RadioButton(this);
            // Choice index 2 is labelled "C. ".
            button.setText((char) ('A' + c) + ". " + choices.get(c));
            // Answers hold indexes as text, so the answer ["0","2"] checks A and C.
            button.setChecked(answer.contains(String.valueOf(c)));
            button.setEnabled(!isParse());
            // The buttons list is complete by the time any click happens, because the loop
            // finishes first.
            button.setOnClickListener(v -> choose(question, buttons, (CompoundButton) v));
            buttons.add(button);
            view.addView(button);
        }
        if (isParse() && question.getResult() != null) {
            TextView result = new TextView(this);
            String status = question.getResult().getStatus();
            // Any status other than "right" or "wrong" shows the no-answer text.
            result.setText("right".equals(status) ? R.string.hw_result_right
                    : "wrong".equals(status) ? R.string.hw_result_wrong : R.string.hw_result_no_answer);
            view.addView(result);
        }
        mQuestions.addView(view);
    }

    /**
     * Keeps the checked choices as the question's answer; a single choice or true/false question
     * keeps only the one just chosen.
     */
    private void choose(HWQuestionBean question, List<CompoundButton> buttons, CompoundButton chosen) {
        // A new list is built and set each time, rather than the old one being edited.
        List<String> answer = new ArrayList<>();
        for (int c = 0; c < buttons.size(); c++) {
            CompoundButton button = buttons.get(c);
            // For a single choice or true/false question, the other buttons are cleared. With B
            // checked, a click on D clears B and leaves the answer ["3"].
            if (button != chosen && !"choice".equals(question.getType())) {
                button.setChecked(false);
            }
            if (button.isChecked()) {
                answer.add(String.valueOf(c));
            }
        }
        question.setAnswer(answer);
        // The card reflects the new answer at once.
        mCardAdapter.notifyDataSetChanged();
    }

    private String typeName(String type) {
        if ("single_choice".equals(type)) {
            return getString(R.string.hw_single_choice);
        }
        if ("choice".equals(type)) {
            return getString(R.string.hw_choice);
        }
        // An unknown type leaves the brackets after the stem empty.
        return "determine".equals(type) ? getString(R.string.hw_determine) : "";
    }

    @Override
    public void postResultSuccess(String resultId) {
        dismissLoadingDialog("");
        startActivity(new Intent(this, ExerciseParseActivity.class)
                .putExtra("mediaId", mExerciseId)
                .putExtra(ExerciseParseActivity.EXERCISE_RESULT_ID, resultId)
                .putExtra("course_task", mCourseTask));
        // Finishing means Back from the review does not return to an exercise that was already
        // submitted.
        finish();
    }

    @Override
    public void postResultError() {
        // The answers stay in mItems, so the user can submit again.
        dismissLoadingDialog("");
        showToast(getString(R.string.hw_submit_error));
    }
}
