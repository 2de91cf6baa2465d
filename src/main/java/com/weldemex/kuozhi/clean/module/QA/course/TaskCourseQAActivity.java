/*
 * Lets a course discussion screen, when opened for a discuss-type course task, track and finish
 * that task. launch puts the task, the project and the ids into the intent, initData reads them
 * back after the parent reads its own, and initView builds a TaskFinishHelper only when all the
 * task data is present. It then attaches a floating finish control that calls that helper and
 * records study history for the task. Helper callbacks and onActivityResult write the task's
 * result onto mCourseTask and post that object as a sticky EventBus event, so that object is the
 * shared state the rest of the app sees.
 */
package com.weldemex.kuozhi.clean.module.QA.course;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.module.course.dialog.TaskFinishDialog;
import com.weldemex.kuozhi.clean.module.course.task.dragfloat.FloatViewManager;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishActionHelper;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishHelper;

import org.greenrobot.eventbus.EventBus;

public class TaskCourseQAActivity extends CourseQAActivity {
    /**
     * Stays false unless the intent carries IS_DISCUSS_TASK set to true; launch always sets it, so
     * other launch paths get no finish helper.
     */
    private boolean isDiscussTask = false;
    public static final String IS_DISCUSS_TASK = "is_discuss_task";

    private TaskFinishHelper mTaskFinishHelper;
    private CourseProject mCourseProject;
    private CourseTaskBean mCourseTask;
    private FloatViewManager mFloatViewManager;

    public static void launch(Context context, int courseProjectId, int courseId, CourseTaskBean courseTaskBean, CourseProject courseProject) {
        Intent intent = new Intent();
        intent.putExtra(IS_DISCUSS_TASK, true);
        intent.putExtra("lessonId", courseProjectId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("course_task", courseTaskBean);
        intent.putExtra("course_project", courseProject);
        intent.setClass(context, TaskCourseQAActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after super.initData so the parent's own extras are read first; the default of
        // false disables task finishing when the extra is missing.
        isDiscussTask = getIntent().getBooleanExtra(IS_DISCUSS_TASK, false);
        mCourseTask = (CourseTaskBean) getIntent().getSerializableExtra("course_task");
        mCourseProject = (CourseProject) getIntent().getSerializableExtra("course_project");
    }

    @Override
    public void initView() {
        super.initView();

        setToolbarTitle(getString(R.string.course_discuss_group));

        // All three checks are needed to build the helper; if any fails, mTaskFinishHelper stays
        // null, which also suppresses the floating control and the finish branch of
        // onActivityResult.
        if (isDiscussTask && mCourseTask != null && mCourseProject != null) {
            mTaskFinishHelper = new TaskFinishHelper.Builder()
                    .setCourseId(mCourseProject.id)
                    .setCourseTask(mCourseTask)
                    .setType("discuss")
                    .setEnableFinish(mCourseProject.enableFinish)
                    .setActionListener(new TaskFinishActionHelper() {
                        @Override
                        public void onShowFinishDialog(TaskEvent taskEvent) {
                            // The result is written onto the shared task before the sticky post,
                            // so subscribers receive the updated result rather than the old one.
                            mCourseTask.result = taskEvent.result;
                            EventBus.getDefault().postSticky(new MessageEvent<CourseTaskBean>(mCourseTask, 4));
                            TaskFinishDialog.newInstance(taskEvent, mCourseTask, mCourseProject)
                                    .show(getSupportFragmentManager(), "TaskFinishDialog");
                        }

                        @Override
                        public void onFinish(TaskEvent taskEvent) {
                            mCourseTask.result = taskEvent.result;
                        }
                    }).build(this);
            mTaskFinishHelper.onInvoke(this);
        }

        // The floating finish control finishes through the helper, so it is shown only with one.
        if (mTaskFinishHelper != null) {
            initFloatView();
        }

        // Study history is recorded for any task passed in, even when the finish helper was not
        // built.
        if (mCourseTask != null) {
            UserHelper.upStudyHistory(mCourseTask.id);
        }
    }

    private void initFloatView() {
        // mCourseTask is non-null here because this runs only when the helper exists, and the
        // helper is built only with a task; the result of finish() both updates the control's
        // status and is returned to it.
        mFloatViewManager = FloatViewManager.newInstance(this, mCourseProjectId, mCourseTask.id)
                .attach(() -> {
                    boolean isSuccess = mTaskFinishHelper.finish();
                    mFloatViewManager.changeTaskStatus(isSuccess);
                    return isSuccess;
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Falls back to reposting the current task, which may be null, when this is not a
            // discuss launch, there is no helper or task, the task is already finished, or its
            // type is not "discuss"; for example, a finished discuss task returning RESULT_OK is
            // only reposted, not finished again.
            if (!isDiscussTask || mTaskFinishHelper == null || mCourseTask == null || mCourseTask.isFinished() || !"discuss".equals(mCourseTask.type)) {
                EventBus.getDefault().postSticky(new MessageEvent<CourseTaskBean>(mCourseTask, 4));
                return;
            }
            mTaskFinishHelper.stickyFinish();
            // The floating control exists whenever the helper does; the check covers the case
            // where it was not created.
            if (mFloatViewManager != null) {
                mFloatViewManager.changeTaskStatus(true);
            }
        }
    }
}
