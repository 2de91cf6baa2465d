/*
 * Shows the summary of a homework or exercise task and, for a homework, the user's status on it.
 * onCreate reads the arguments and builds the presenter. onViewCreated binds the views and then
 * makes the requests, so the presenter's answers land on views that already exist; the View
 * methods below fill them in. Any type other than "homework" is treated as an exercise, whose
 * start button opens ExerciseActivity with these same arguments.
 */
package com.weldemex.kuozhi.homework.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.module.base.BaseFragment;
import com.weldemex.kuozhi.homework.R;
import com.weldemex.kuozhi.homework.model.HWSummaryBean;
import com.weldemex.kuozhi.homework.module.exercise.ExerciseActivity;

/**
 * The summary of a homework or exercise task (argument "type"): its title, description and question
 * count; from an exercise's summary the user starts answering, a homework shows the user's status
 * on it.
 */
public class HWSummaryFragment extends BaseFragment<HWSummaryContract.Presenter> implements HWSummaryContract.View {

    private String mType;
    private int mMediaId;
    private CourseProject mCourseProject;
    private CourseTaskBean mCourseTask;

    private TextView mName;
    private TextView mDescription;
    private TextView mItemCount;
    private TextView mStatus;
    private Button mStart;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_fragment_summary);
        Bundle bundle = getArguments();
        mType = bundle.getString("type");
        mMediaId = bundle.getInt("mediaId");
        mCourseProject = (CourseProject) bundle.getSerializable("course_project");
        mCourseTask = (CourseTaskBean) bundle.getSerializable("course_task");
        mPresenter = new HWSummaryPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mName = view.findViewById(R.id.tv_name);
        mDescription = view.findViewById(R.id.tv_description);
        mItemCount = view.findViewById(R.id.tv_item_count);
        mStatus = view.findViewById(R.id.tv_status);
        mStart = view.findViewById(R.id.btn_start);
        // A missing task or course is sent as id 0 rather than skipped.
        int taskId = mCourseTask == null ? 0 : mCourseTask.id;
        int courseId = mCourseProject == null ? 0 : mCourseProject.id;
        // A null or unknown type takes the exercise branch.
        if ("homework".equals(mType)) {
            mStart.setVisibility(View.GONE);
            mPresenter.getHomeWorkSummary(mMediaId, taskId, courseId);
            // The status is a separate request from the summary, so the two may arrive in either
            // order.
            mPresenter.getHomeworkStatus(mMediaId, taskId);
        } else {
            mStatus.setVisibility(View.GONE);
            // Forwarding every argument lets ExerciseActivity read "mediaId" and "course_task"
            // under the same keys.
            mStart.setOnClickListener(v -> startActivity(new Intent(getActivity(), ExerciseActivity.class)
                    .putExtras(getArguments())));
            mPresenter.getExerciseSummary(mMediaId, taskId, courseId);
        }
    }

    @Override
    public void setHomeworkStatus(int statusCode) {
        // statusCode indexes the hw_status array directly, so it must lie within that array's
        // range.
        mStatus.setText(getResources().getStringArray(R.array.hw_status)[statusCode]);
    }

    @Override
    public void setTaskSummary(HWSummaryBean summaryBean) {
        HWSummaryBean.TaskInfo info = summaryBean.getTaskInfo();
        mName.setText(info.name);
        mDescription.setText(info.description);
        mItemCount.setText(getString(R.string.hw_item_count, info.itemCount));
        // With no questions, for example itemCount 0, the exercise cannot be started; for a
        // homework the button is hidden anyway.
        mStart.setEnabled(info.itemCount > 0);
    }

    @Override
    public void setSummaryError() {
        // On failure the error text takes the description's place, and starting is blocked.
        mDescription.setText(R.string.hw_summary_error);
        mStart.setEnabled(false);
    }
}
