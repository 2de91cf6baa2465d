package com.weldemex.kuozhi.clean.module.main.mine.cache;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class DownloadManagerActivity extends AppCompatActivity {

    /**
     * Kept public with this parameter so the subscriber index can reach it.
     */
    public void getReceiveDeleteVideoCacheMessage(MessageEvent event) {
    }
}
