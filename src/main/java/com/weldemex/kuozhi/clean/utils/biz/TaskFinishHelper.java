/*
 * Marks a course task finished on the server through TaskService, using the app's token, and hands
 * the answer back to a TaskFinishActionHelper. The request is asynchronous. finish returns as soon
 * as the call is subscribed. The answer arrives later in onNext, which writes the new result onto
 * the same CourseTaskBean the builder holds and may post that bean as a sticky EventBus message.
 * It then calls the listener's onFinish and then onShowFinishDialog. The activity sits in a
 * mutable field that onInvoke can replace before the answer arrives, and the listener is only
 * called while that activity is set and not finishing.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.app.Activity;

import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.biz.service.task.TaskService;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.greenrobot.eventbus.EventBus;

/**
 * Marks a course task finished on the server and tells the action listener the new result.
 */
public class TaskFinishHelper {

    /**
     * The builder itself is kept, not copies of its values. The course id, task and listener are
     * read from it when finish runs and when the answer comes, so setter calls on the same builder
     * after build still take effect.
     */
    private final Builder mBuilder;
    /**
     * Replaced by onInvoke and read only when the answer arrives, so the activity current at that
     * moment decides whether the listener is told.
     */
    private Activity mActivity;
    private final TaskService mTaskService = new TaskServiceImpl();

    private TaskFinishHelper(Builder builder, Activity activity) {
        mBuilder = builder;
        mActivity = activity;
    }

    /**
     * Ties the helper to the screen now showing the task.
     */
    public void onInvoke(Activity activity) {
        mActivity = activity;
    }

    /**
     * Sends the finish request; false when there is no task to finish.
     */
    public boolean finish() {
        return finish(false);
    }

    /**
     * Like finish, and the finished task is also posted as a sticky message (type 4) for screens
     * opened later.
     */
    public void stickyFinish() {
        finish(true);
    }

    /**
     * Returns false at once for a missing task, with no request and no listener call. Otherwise it
     * returns true as soon as the request is subscribed, before the server has answered.
     */
    private boolean finish(boolean sticky) {
        CourseTaskBean courseTask = mBuilder.mCourseTask;
        if (courseTask == null) {
            return false;
        }
        // Only a successful answer reaches onNext. If the request fails, the task keeps its old
        // result and neither the sticky post nor the listener calls happen.
        mTaskService.finishTask(mBuilder.mCourseId, courseTask.id, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<TaskEvent>(true) {
                    @Override
                    public void onNext(TaskEvent event) {
                        // Mutates the caller's CourseTaskBean in place, so any code holding that
                        // same bean sees the new result.
                        courseTask.result = event.result;
                        if (sticky) {
                            // Posted before the listener check, so the sticky message goes out
                            // even when the activity is gone or finishing.
                            EventBus.getDefault().postSticky(new MessageEvent<>(courseTask, 4));
                        }
                        // When the activity is null or finishing, both listener calls are skipped
                        // together. When they run, onFinish always comes before
                        // onShowFinishDialog.
                        if (mBuilder.mActionListener != null && mActivity != null && !mActivity.isFinishing()) {
                            mBuilder.mActionListener.onFinish(event);
                            mBuilder.mActionListener.onShowFinishDialog(event);
                        }
                    }
                });
        return true;
    }

    public static class Builder {
        private int mCourseId;
        private CourseTaskBean mCourseTask;
        private String mType;
        private int mEnableFinish;
        private TaskFinishActionHelper mActionListener;

        public Builder setCourseId(int courseId) {
            mCourseId = courseId;
            return this;
        }

        public Builder setCourseTask(CourseTaskBean courseTask) {
            mCourseTask = courseTask;
            return this;
        }

        public Builder setType(String type) {
            mType = type;
            return this;
        }

        public Builder setEnableFinish(int enableFinish) {
            mEnableFinish = enableFinish;
            return this;
        }

        public Builder setActionListener(TaskFinishActionHelper actionListener) {
            mActionListener = actionListener;
            return this;
        }

        public TaskFinishHelper build(Activity activity) {
            return new TaskFinishHelper(this, activity);
        }
    }
}
