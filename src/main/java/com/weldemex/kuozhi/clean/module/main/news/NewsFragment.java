package com.weldemex.kuozhi.clean.module.main.news;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class NewsFragment extends Fragment {

    /**
     * Empty; an event delivered here changes nothing.
     */
    public void onRefreshMessage(MessageEvent event) {
    }
}
