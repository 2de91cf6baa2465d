package com.weldemex.kuozhi.clean.module.course.task.audio.document;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.module.main.study.LessonAudioPlayerActivity;

/**
 * An audio task: the audio player page hosting LessonAudioPlayerFragment for the lesson, whose
 * finish button finishes the task. The launcher hands no membership, so the page gets an empty
 * member (the player then counts as a non-member's); "remain_time" carries the member's remaining
 * time when the lesson has one.
 */
public class AudioDocumentActivity2 extends LessonAudioPlayerActivity {

    public static void launch(Context context, LessonItemBean lessonItem, CourseTaskBean courseTask,
                              CourseProject courseProject) {
        context.startActivity(intent(context, lessonItem, courseTask, courseProject));
    }

    /**
     * Same as the launch() above, but also adds remain_time. Without this overload the extra is
     * absent.
     */
    public static void launch(Context context, LessonItemBean lessonItem, CourseTaskBean courseTask,
                              CourseProject courseProject, int remainTime) {
        context.startActivity(intent(context, lessonItem, courseTask, courseProject)
                .putExtra("remain_time", remainTime));
    }

    private static Intent intent(Context context, LessonItemBean lessonItem, CourseTaskBean courseTask,
                                 CourseProject courseProject) {
        // A new, empty CourseMember goes into COURSE_MEMBER on every launch, whatever the caller
        // holds.
        return new Intent(context, AudioDocumentActivity2.class)
                .putExtra("lesson_item", lessonItem)
                .putExtra("course_task", courseTask)
                .putExtra("course_project", courseProject)
                .putExtra(COURSE_MEMBER, new CourseMember());
    }
}
