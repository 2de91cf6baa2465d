package com.weldemex.kuozhi.clean.module.base;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Base of the fragments; ESEventBusIndex names its message method.
 */
public abstract class BaseFragment<P> extends Fragment {

    public void onReceiveMessage(MessageEvent event) {
    }
}
