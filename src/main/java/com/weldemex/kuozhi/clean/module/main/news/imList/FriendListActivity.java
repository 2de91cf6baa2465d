package com.weldemex.kuozhi.clean.module.main.news.imList;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class FriendListActivity extends AppCompatActivity {

    /**
     * Empty; an event delivered here changes nothing.
     */
    public void onReceiveMessage(MessageEvent event) {
    }
}
