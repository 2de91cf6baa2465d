package com.weldemex.kuozhi.clean.component.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.weldemex.kuozhi.clean.component.SimpleDownloadListener;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;

import java.io.File;

/**
 * Fetches one download piece into a file and broadcasts the outcome
 * (android.intent.action.DOWNLOAD_COMPLETE: download_complete_url, download_status 1 done or 4
 * error), which LessonDownloadService turns into task progress.
 */
public class LessonHttpClientDownloadService {

    private Context mContext;

    public LessonHttpClientDownloadService(Context context) {
        this.mContext = context;
    }

    /**
     * Runs on the caller's thread until the piece is fetched or fails.
     */
    public void download(File file, String url) {
        // The piece lands at exactly file, in its parent directory under its own name.
        DownloadTask task = new DownloadTask.Builder(url, file.getParentFile())
                .setFilename(file.getName())
                .setPassIfAlreadyCompleted(false)
                .build();
        // execute is synchronous, so download() returns only after taskEnd has sent the broadcast.
        task.execute(new SimpleDownloadListener() {
            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                Intent intent = new Intent("android.intent.action.DOWNLOAD_COMPLETE");
                intent.putExtra("download_complete_url", url);
                // Any end but COMPLETED, such as a cancel or a failed request, is reported as an
                // error.
                intent.putExtra("download_status", cause == EndCause.COMPLETED ? DownloadTaskUtil.FINISH : DownloadTaskUtil.ERROR);
                mContext.sendBroadcast(intent);
            }
        });
    }
}
