package com.weldemex.kuozhi.clean.module.thread.mine;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Holds the EventBus subscriber methods that ESEventBusIndex names for this screen.
 */
public class MyThreadFragment extends Fragment {

    public void onRefreshList(MessageEvent event) {
    }
}
