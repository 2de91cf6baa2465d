package com.weldemex.kuozhi.clean.module.base.standard;

import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

/**
 * Base of the dialogs; ESEventBusIndex names its message method.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public void onReceiveMessage(MessageEvent event) {
    }
}
