package com.weldemex.kuozhi.clean.module.QA.course;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;

/**
 * The questions and answers of a course; the course id comes under "lessonId".
 */
public class CourseQAActivity extends TaskPageActivity {

    protected int mCourseProjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);
    }

    public void initData() {
        mCourseProjectId = getIntent().getIntExtra("lessonId", 0);
    }

    @Override
    protected String describe() {
        return super.describe() + "课程 " + mCourseProjectId + " 的问答";
    }

    protected void setToolbarTitle(String title) {
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(title);
    }
}
