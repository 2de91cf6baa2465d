package com.weldemex.kuozhi.v3.ui.fragment.test;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class SelectQuestionFragment extends Fragment {

    /**
     * Keeps this exact name and parameter type; the event is ignored.
     */
    public void onReceiveMessage(MessageEvent event) {
    }
}
