/*
 * Builds a text button and lays it over the bottom end corner of an activity's content frame,
 * where a tap calls the listener given to attach. It starts with the unfinished label, and
 * changeTaskStatus switches the label to match the task's state.
 */
package com.weldemex.kuozhi.clean.module.course.task.dragfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A finish button floating over a task screen; a click asks the listener to finish the task.
 */
public class FloatViewManager {

    public interface OnFinishListener {
        boolean onFinish();
    }

    private final Activity mActivity;
    private final TextView mFinishView;

    private FloatViewManager(Activity activity) {
        mActivity = activity;
        mFinishView = new TextView(activity);
        mFinishView.setPadding(32, 24, 32, 24);
        changeTaskStatus(false);
    }

    public static FloatViewManager newInstance(Activity activity, int courseId, int taskId) {
        return new FloatViewManager(activity);
    }

    public FloatViewManager attach(OnFinishListener listener) {
        // The listener's boolean result is dropped; the click only triggers it.
        mFinishView.setOnClickListener(v -> listener.onFinish());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        ((FrameLayout) mActivity.findViewById(android.R.id.content)).addView(mFinishView, params);
        return this;
    }

    /**
     * Only the text changes; the click handler stays set, so a finished task's button still calls
     * the listener when tapped.
     */
    public void changeTaskStatus(boolean finished) {
        mFinishView.setText(finished ? "已完成" : "完成任务");
    }
}
