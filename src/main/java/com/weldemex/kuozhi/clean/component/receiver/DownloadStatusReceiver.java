package com.weldemex.kuozhi.clean.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Receives the lesson download status broadcast (android.intent.action.DOWNLOAD_STATUS, extras
 * lessonId and status) and hands it to the callback, if one was given.
 */
public class DownloadStatusReceiver extends BroadcastReceiver {

    private StatusCallback mCallback;

    /**
     * With no callback, broadcasts are still received but dropped.
     */
    public DownloadStatusReceiver() {
    }

    public DownloadStatusReceiver(StatusCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Registers the receiver for the app's own broadcasts of the action: other apps cannot reach it
     * where the platform offers the not-exported flag.
     */
    public static void register(Context context, BroadcastReceiver receiver, String action) {
        // RECEIVER_NOT_EXPORTED exists only from API 33; older versions register without the flag
        // and take the action from any sender.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(action));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a callback the intent is ignored.
        if (mCallback != null) {
            mCallback.invoke(intent);
        }
    }

    public interface StatusCallback {
        void invoke(Intent intent);
    }
}
