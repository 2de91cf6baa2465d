package com.weldemex.kuozhi.clean.module.main.news.im;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class DiscussDetailActivity extends AppCompatActivity {

    /**
     * Empty; an event delivered here changes nothing.
     */
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
