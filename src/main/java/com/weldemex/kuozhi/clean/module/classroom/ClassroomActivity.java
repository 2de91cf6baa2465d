package com.weldemex.kuozhi.clean.module.classroom;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class ClassroomActivity extends AppCompatActivity {

    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
