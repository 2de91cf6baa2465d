/*
 * Screen that hosts HWSummaryFragment for an exercise. onCreate reads the media id, course project
 * and course task from the intent extras and records study history for the task. It then wires the
 * back button and hands the extras, plus a type of exercise, to the fragment placed in fl_content.
 */
package com.weldemex.kuozhi.homework.module.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.weldemex.kuozhi.homework.R;
import com.weldemex.kuozhi.homework.module.common.HWSummaryFragment;

public class ExerciseSummaryActivity extends ToolbarBaseActivity {
    private int mMediaId;

    private Bundle mBundle;

    protected CourseProject mCourseProject;
    protected CourseTaskBean mCourseTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_summary);
        // With no extras, mMediaId stays 0 and both course fields stay null, and loadFragment
        // passes those defaults on.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mMediaId = mBundle.getInt("mediaId");
            mCourseProject = (CourseProject) mBundle.getSerializable("course_project");
            mCourseTask = (CourseTaskBean) mBundle.getSerializable("course_task");
            UserHelper.upStudyHistory(mCourseTask.id);
        }
        // Must follow setContentView, since initView looks up iv_back in the inflated layout.
        initView();
        loadFragment();
    }

    @Override
    protected View getCustomToolbar(ViewGroup root) {
        // Passing root with attachToRoot false gives the toolbar root's layout params without
        // adding it to root.
        View toolbar = LayoutInflater.from(this).inflate(R.layout.toolbar_primary_color,
                root, false);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(getString(R.string.hw_exercise));
        return toolbar;
    }

    private void initView(){
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerciseSummaryActivity.this.finish();
            }
        });
    }

    private void loadFragment(){
        // Starts from the launching extras so the fragment receives every original extra. It then
        // adds type and rewrites the three values read in onCreate under the same keys.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        bundle.putString("type", "exercise");
        bundle.putInt("mediaId", mMediaId);
        bundle.putSerializable("course_project", mCourseProject);
        bundle.putSerializable("course_task", mCourseTask);

        Fragment fragment = new HWSummaryFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        // replace removes any fragment already in fl_content before adding this one.
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
    }
}
