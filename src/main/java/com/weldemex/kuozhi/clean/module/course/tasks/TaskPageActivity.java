/*
 * Base screen for tasks that show the data they were launched with. initView reads the task and
 * course from the intent, titles the toolbar with the task's title and puts the text from
 * describe() into the info view. Subclasses override describe() to append their own lines after
 * the base text.
 */
package com.weldemex.kuozhi.clean.module.course.tasks;

import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;

/**
 * Base of the task screens that only show what they were handed: the task under "course_task",
 * the course under "course_project", and the lines describe() adds.
 */
public abstract class TaskPageActivity extends BaseActivity {

    protected CourseTaskBean mCourseTask;
    protected CourseProject mCourseProject;

    @Override
    protected int layoutId() {
        return R.layout.activity_task_page;
    }

    @Override
    protected void initView() {
        // Either extra may be missing. The field then stays null, describe() skips its line, and a
        // missing task gives the toolbar an empty title.
        mCourseTask = (CourseTaskBean) getIntent().getSerializableExtra("course_task");
        mCourseProject = (CourseProject) getIntent().getSerializableExtra("course_project");
        initToolBar(mCourseTask != null ? mCourseTask.title : "");
        ((TextView) findViewById(R.id.tv_task_info)).setText(describe());
    }

    protected String describe() {
        StringBuilder text = new StringBuilder();
        if (mCourseTask != null) {
            text.append("任务 ").append(mCourseTask.id).append("（").append(mCourseTask.type).append("）\n");
        }
        if (mCourseProject != null) {
            text.append("课程 ").append(mCourseProject.title).append("\n");
        }
        return text.toString();
    }
}
