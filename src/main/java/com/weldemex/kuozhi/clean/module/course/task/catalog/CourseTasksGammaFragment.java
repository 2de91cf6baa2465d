package com.weldemex.kuozhi.clean.module.course.task.catalog;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class CourseTasksGammaFragment extends Fragment {

    /**
     * All three handlers are empty and are kept by name for ESEventBusIndex.
     */
    public void onReceiveMessage(MessageEvent event) {
    }

    public void onFinishTask(MessageEvent event) {
    }

    public void onBackStudy(MessageEvent event) {
    }
}
