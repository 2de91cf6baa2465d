package com.weldemex.kuozhi.clean.module.courseset;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class CourseSetActivity extends AppCompatActivity {

    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
