/*
 * Alert dialog showing a finished task's title, with one button that only closes it. newInstance
 * stores the event, the task and the course project as serializable arguments, so they survive
 * recreation. Only the task is read when the dialog is built.
 */
package com.weldemex.kuozhi.clean.module.course.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.TaskEvent;

/**
 * Tells that a task was finished.
 */
public class TaskFinishDialog extends DialogFragment {

    public static TaskFinishDialog newInstance(TaskEvent event, CourseTaskBean courseTask, CourseProject courseProject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_event", event);
        bundle.putSerializable("course_task", courseTask);
        bundle.putSerializable("course_project", courseProject);
        TaskFinishDialog dialog = new TaskFinishDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was not made through newInstance. The task must be
        // non-null, or reading its title throws.
        CourseTaskBean courseTask = (CourseTaskBean) requireArguments().getSerializable("course_task");
        return new AlertDialog.Builder(requireContext())
                .setTitle("任务已完成")
                .setMessage(courseTask.title)
                .setPositiveButton("好的", null)
                .create();
    }
}
