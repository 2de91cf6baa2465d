/*
 * Posts and updates a download notification for each lesson on the "lesson_download" channel. The
 * lesson id is used as the notification id, so each call replaces that lesson's previous
 * notification. showNotification picks a progress state or a finished state from total and down,
 * and cancelById removes the notification.
 */
package com.weldemex.kuozhi.clean.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The notification that shows a lesson's download progress; one per lesson, keyed by its id.
 */
public class NotificationDownloadUtils {

    private static final String CHANNEL_ID = "lesson_download";

    /**
     * Android 8 and above need a channel before posting; creating a channel again with the same id
     * does not make a duplicate, so this runs on every call.
     */
    private static NotificationManager getManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "课时下载", NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    public static void createNotification(Context context, int courseId, int lessonId) {
        // Starts with total 0, which shows an indeterminate progress bar.
        showNotification(context, lessonId, "准备下载", 0, 0);
    }

    public static void showNotification(Context context, int lessonId, String title, int total, int down) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setOnlyAlertOnce(true);
        // The download counts as finished only when total is known and down has reached it: total
        // 10 with down 10 is done, while total 0 with down 0 stays in progress.
        if (total > 0 && down >= total) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("下载完成").setAutoCancel(true);
        } else {
            // total 0 makes the bar indeterminate because the size is unknown; setOngoing stops
            // the user from swiping the notification away during the download.
            builder.setProgress(total, down, total == 0).setContentText(down + "/" + total).setOngoing(true);
        }
        getManager(context).notify(lessonId, builder.build());
    }

    public static void cancelById(int lessonId) {
        // Uses the application context, so no Context argument is needed.
        getManager(utils.Utils.getApp()).cancel(lessonId);
    }
}
