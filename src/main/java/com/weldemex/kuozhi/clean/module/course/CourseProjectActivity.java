package com.weldemex.kuozhi.clean.module.course;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class CourseProjectActivity extends AppCompatActivity {

    /**
     * A task screen's part that can finish its task, asked by the finish button.
     */
    public interface TaskFinishListener {
        void doFinish();
    }

    public void onReceiveStickyMessage(MessageEvent event) {
    }

    public void onBackStudyVisible(MessageEvent event) {
    }
}
