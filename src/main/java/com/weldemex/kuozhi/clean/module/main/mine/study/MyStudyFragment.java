package com.weldemex.kuozhi.clean.module.main.mine.study;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class MyStudyFragment extends Fragment {

    /**
     * Empty; an event delivered here changes nothing.
     */
    public void onReceiveMessage(MessageEvent event) {
    }
}
