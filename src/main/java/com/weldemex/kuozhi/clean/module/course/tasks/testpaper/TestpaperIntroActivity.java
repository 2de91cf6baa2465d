/*
 * Test-paper intro screen that shows the handed task and course through TaskPageActivity; launch
 * supplies them under the keys its initView reads.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.testpaper;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;

/**
 * The introduction of a test paper task.
 */
public class TestpaperIntroActivity extends TaskPageActivity {

    public static void launch(Context context, CourseTaskBean courseTask, CourseProject courseProject) {
        // No separate course id extra is added here; the course travels only inside the
        // CourseProject.
        context.startActivity(new Intent(context, TestpaperIntroActivity.class)
                .putExtra("course_task", courseTask)
                .putExtra("course_project", courseProject));
    }
}
