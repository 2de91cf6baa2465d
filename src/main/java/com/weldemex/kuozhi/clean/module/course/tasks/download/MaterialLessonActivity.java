/*
 * Download-task screen that relies on TaskPageActivity to show the task and course; launch puts
 * them in the intent under the keys the base class reads.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.download;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;

/**
 * The materials of a download task.
 */
public class MaterialLessonActivity extends TaskPageActivity {

    public static void launch(Context context, int courseId, CourseTaskBean courseTask, CourseProject courseProject) {
        // The course id also goes in under "courseId", a key the base class does not read.
        context.startActivity(new Intent(context, MaterialLessonActivity.class)
                .putExtra("courseId", courseId)
                .putExtra("course_task", courseTask)
                .putExtra("course_project", courseProject));
    }
}
