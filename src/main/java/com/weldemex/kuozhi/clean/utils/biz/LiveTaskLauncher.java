/*
 * Starts LiveTaskActivity with the course task and the live ticket as the intent extras
 * "course_task" and "live_ticket". Callers chain build(), init, setCourseTask and setLiveTick,
 * then call Builder.build() and launch(). The ticket is passed as its JSON string, so the
 * receiving activity must parse it back.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.module.course.tasks.live.LiveTaskActivity;
import com.google.gson.JsonObject;

/**
 * Opens a live task's room, or its replay when the ticket says "replayState": the live-class SDK
 * is not rebuilt, so the room is LiveTaskActivity showing the task and ticket.
 */
public class LiveTaskLauncher {

    private final Builder mBuilder;

    private LiveTaskLauncher(Builder builder) {
        mBuilder = builder;
    }

    public static Builder build() {
        return new Builder();
    }

    public void launch() {
        // init and setLiveTick must be called first, since the activity and the ticket are both
        // dereferenced here.
        mBuilder.mActivity.startActivity(new Intent(mBuilder.mActivity, LiveTaskActivity.class)
                .putExtra("course_task", mBuilder.mCourseTask)
                .putExtra("live_ticket", mBuilder.mLiveTick.toString()));
    }

    /**
     * Holds the values until build. LiveTaskLauncher keeps a reference to this builder rather than
     * copying it, so setters called after build still change what launch sends.
     */
    public static class Builder {
        private FragmentActivity mActivity;
        private CourseTaskBean mCourseTask;
        private JsonObject mLiveTick;

        public Builder init(FragmentActivity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setCourseTask(CourseTaskBean courseTask) {
            mCourseTask = courseTask;
            return this;
        }

        public Builder setLiveTick(JsonObject liveTick) {
            mLiveTick = liveTick;
            return this;
        }

        public LiveTaskLauncher build() {
            return new LiveTaskLauncher(this);
        }
    }
}
