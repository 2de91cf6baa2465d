package com.weldemex.kuozhi.v3.ui;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;

/**
 * The text or document lesson of plugin "LessonActivity"; the course comes under "course".
 */
public class LessonActivity extends TaskPageActivity {

    @Override
    protected String describe() {
        CourseProject course = (CourseProject) getIntent().getSerializableExtra("course");
        return super.describe() + (course != null ? "课程 " + course.title + "\n" : "")
                + "课时 " + getIntent().getIntExtra("lessonId", 0)
                + (getIntent().getBooleanExtra("member_state", false) ? "（学员）" : "");
    }
}
