package com.weldemex.kuozhi.clean.module.main.mine.order;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class MyOrderFragment extends Fragment {

    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
