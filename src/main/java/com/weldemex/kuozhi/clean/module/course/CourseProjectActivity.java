package com.weldemex.kuozhi.clean.module.course;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class CourseProjectActivity extends AppCompatActivity {

    public void onReceiveStickyMessage(MessageEvent event) {
    }

    public void onBackStudyVisible(MessageEvent event) {
    }
}
