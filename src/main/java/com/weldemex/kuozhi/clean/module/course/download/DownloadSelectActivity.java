package com.weldemex.kuozhi.clean.module.course.download;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class DownloadSelectActivity extends AppCompatActivity {

    /**
     * Empty. It is kept by name for ESEventBusIndex.
     */
    public void onDownloadStatus(MessageEvent event) {
    }
}
