package com.weldemex.kuozhi.clean.module.course.task.audio.document;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.module.course.tasks.TaskPageActivity;

/**
 * An audio task with its document; shows the lesson's media and the member's remaining time.
 */
public class AudioDocumentActivity2 extends TaskPageActivity {

    public static void launch(Context context, LessonItemBean lessonItem, CourseTaskBean courseTask,
                              CourseProject courseProject) {
        context.startActivity(new Intent(context, AudioDocumentActivity2.class)
                .putExtra("lesson_item", lessonItem)
                .putExtra("course_task", courseTask)
                .putExtra("course_project", courseProject));
    }

    public static void launch(Context context, LessonItemBean lessonItem, CourseTaskBean courseTask,
                              CourseProject courseProject, int remainTime) {
        context.startActivity(new Intent(context, AudioDocumentActivity2.class)
                .putExtra("lesson_item", lessonItem)
                .putExtra("course_task", courseTask)
                .putExtra("course_project", courseProject)
                .putExtra("remain_time", remainTime));
    }

    @Override
    protected String describe() {
        LessonItemBean lessonItem = (LessonItemBean) getIntent().getSerializableExtra("lesson_item");
        String text = super.describe() + (lessonItem != null ? "音频 " + lessonItem.mediaUri : "");
        if (getIntent().hasExtra("remain_time")) {
            text += "\n剩余 " + getIntent().getIntExtra("remain_time", 0) + " 秒";
        }
        return text;
    }
}
