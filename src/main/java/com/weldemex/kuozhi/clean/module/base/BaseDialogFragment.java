package com.weldemex.kuozhi.clean.module.base;

import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Base of the dialogs; ESEventBusIndex names its message method.
 */
public abstract class BaseDialogFragment<P> extends DialogFragment {

    public void onReceiveMessage(MessageEvent event) {
    }
}
