package com.weldemex.kuozhi.clean.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the lesson download status broadcast (android.intent.action.DOWNLOAD_STATUS, extras
 * lessonId and status) and hands it to the callback, if one was given.
 */
public class DownloadStatusReceiver extends BroadcastReceiver {

    private StatusCallback mCallback;

    public DownloadStatusReceiver() {
    }

    public DownloadStatusReceiver(StatusCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mCallback != null) {
            mCallback.invoke(intent);
        }
    }

    public interface StatusCallback {
        void invoke(Intent intent);
    }
}
