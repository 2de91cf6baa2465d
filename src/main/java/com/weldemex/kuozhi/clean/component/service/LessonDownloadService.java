/*
 * Runs as an Android started service that queues lesson downloads and starts a task only when no
 * other task is START or DOWNING. startDown packs a lesson, media type and definition into an
 * Intent; onStartCommand unpacks it, and startTask creates an m3u8 or PPT task util, stores it by
 * lessonId and either starts it or marks it WAIT. Completion broadcasts are handed to a one-thread
 * executor that maps the URL to its database row, updates the task and refreshes the notification.
 * Status broadcasts cancel errored tasks and drop finished ones, then call startDownloadLasterTask
 * to start the next queued task. mLock guards the task map shared by these threads, and getService
 * exposes the running instance.
 */
package com.weldemex.kuozhi.clean.component.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.bean.db.DownloadInfoDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.component.receiver.DownloadStatusReceiver;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.NotificationDownloadUtils;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;
import com.weldemex.kuozhi.v3.download.M3u8DownloadTaskUtil;
import com.weldemex.kuozhi.v3.download.PPTDownloadTaskUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 课程下载
 */

public class LessonDownloadService extends Service {
    private static final String TAG = "LessonDownloadService";
    /**
     * Set in onCreate and cleared in onDestroy, so getService returns null whenever no instance is
     * alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static LessonDownloadService mService = null;
    /**
     * Holds the last definition received by onStartCommand, default 1; startDownloadLasterTask
     * passes it on, but startTask only uses a definition when it must create a new task util.
     */
    private static int mCurVideoDefinition = 1;
    private Context mContext;
    //下载状态更新线程池
    private ScheduledThreadPoolExecutor mThreadPoolExecutor;
    // 保存所有下载任务，key为lessonId，值为下载任务
    private SparseArray<DownloadTaskUtil> mM3U8UtilList = new SparseArray<>();

    // Guards mM3U8UtilList, which the worker thread reads while the main thread changes it.
    private Object mLock = new Object();

    /**
     * Reads "status" and "lessonId" extras, both defaulting to 0; ERROR and PAUSE free the
     * download slot, and FINISH also removes the task before the next queued task is started.
     */
    protected DownloadStatusReceiver mDownLoadStatusReceiver = new DownloadStatusReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            int status = intent.getIntExtra("status", 0);
            int lessonId = intent.getIntExtra("lessonId", 0);
            // getDownloadTask may return null here; cancelDownloadTask then only logs and returns.
            if (status == DownloadTaskUtil.ERROR) {
                DownloadTaskUtil task = getDownloadTask(lessonId);
                LessonDownloadService.this.cancelDownloadTask(task);
            }
            if (status == DownloadTaskUtil.ERROR || status == DownloadTaskUtil.PAUSE) {
                startDownloadLasterTask();
            }
            //完成
            if (status == DownloadTaskUtil.FINISH) {
                // Removing the finished task first keeps startDownloadLasterTask from picking it
                // up again.
                completeDownTask(lessonId);
                startDownloadLasterTask();
            }
        }
    };

    /**
     * The extra keys must match those read in onStartCommand; a repeat call for a lesson already
     * START, DOWNING or FINISH ends up ignored by startTask.
     */
    public static void startDown(Context context, LessonItemBean lessonItemBean, MediaType type, int videoDefinition) {
        Intent intent = new Intent();
        intent.putExtra("lessonItemBean", lessonItemBean);
        intent.putExtra("mediaType", type);
        intent.putExtra("video_definition", videoDefinition);
        intent.setClass(context, LessonDownloadService.class);
        context.startService(intent);
    }

    public LessonDownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "m3u8 download_service create");
        mService = this;
        mContext = this;
        // One worker thread, so completion updates run one at a time in the order their broadcasts
        // arrive.
        mThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        mThreadPoolExecutor.setMaximumPoolSize(1);
        // The completion receiver is declared further down, but field initializers run during
        // construction, before onCreate, so it is already set here.
        DownloadStatusReceiver.register(this, mDownLoadCompleteReceiver, "android.intent.action.DOWNLOAD_COMPLETE");
        DownloadStatusReceiver.register(this, mDownLoadStatusReceiver, "android.intent.action.DOWNLOAD_STATUS");
    }

    //下载完成广播
    private BroadcastReceiver mDownLoadCompleteReceiver = new BroadcastReceiver() {
        // The status extra defaults to ERROR when missing; the database lookup and status update
        // run in UpdateRunnable on the executor thread, not in onReceive.
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("download_complete_url");
            int status = intent.getIntExtra("download_status", DownloadTaskUtil.ERROR);
            mThreadPoolExecutor.submit(new UpdateRunnable(status, url));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown still runs updates already submitted but accepts no new ones.
        cancelUpdateRun();
        unregisterReceiver(mDownLoadCompleteReceiver);
        unregisterReceiver(mDownLoadStatusReceiver);
        mService = null;
        Log.d(TAG, "m3u8 download_service destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the sticky service without a pending
        // start command; there is no lesson to queue then.
        if (intent == null) {
            return START_STICKY_COMPATIBILITY;
        }
        LessonItemBean lessonItemBean = (LessonItemBean) intent.getSerializableExtra("lessonItemBean");
        MediaType type = (MediaType) intent.getSerializableExtra("mediaType");
        mCurVideoDefinition = intent.getIntExtra("video_definition", 1);
        startTask(lessonItemBean, type, mCurVideoDefinition);
        return super.onStartCommand(intent, flags, startId);
    }

    //获取下载服务实例
    public static LessonDownloadService getService() {
        return mService;
    }

    /**
     * Cancels the transfer and drops the lesson's notification, but leaves the task in the map and
     * sets no status here.
     */
    public void cancelDownloadTask(DownloadTaskUtil downloadTask) {
        if (downloadTask == null) {
            Log.d(TAG, "updateDownloadTaskStatus fail ");
            return;
        }
        downloadTask.cancelDownload();
        NotificationDownloadUtils.cancelById(downloadTask.getLessonId());
    }

    /**
     * Returns true when the task was pausable and is now PAUSE, or when any exception occurred, in
     * which case the status becomes ERROR; an unknown lessonId returns false, and no queued task
     * is started from here.
     */
    public boolean pauseDownloadTask(int lessonId) {
        Log.d(TAG, "pauseDownloadTask: " + lessonId);
        boolean stopped = false;
        DownloadTaskUtil downloadTask = getDownloadTask(lessonId);
        try {
            if (isCanPauseTask(downloadTask)) {
                cancelDownloadTask(downloadTask);
                downloadTask.setDownloadStatus(DownloadTaskUtil.PAUSE);
                stopped = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopped = true;
            downloadTask.setDownloadStatus(DownloadTaskUtil.ERROR);
        }
        return stopped;
    }

    /**
     * Exceptions are swallowed so onDestroy still goes on to unregister both receivers.
     */
    private void cancelUpdateRun() {
        try {
            if (mThreadPoolExecutor != null) {
                mThreadPoolExecutor.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isCanPauseTask 判断下载任务能否被暂停
     *
     * @return true - 可以暂停
     */
    public boolean isCanPauseTask(DownloadTaskUtil downloadTask) {
        return downloadTask != null && downloadTask.isCanPauseDownloadStatus();
    }

    /**
     * Cancels only tasks whose status is at or below DOWNING; the status is read again after the
     * cancel, so the next queued task starts only if it is still in that range.
     */
    public void removeDownloadTask(int lessonId) {
        DownloadTaskUtil downloadTask = getDownloadTask(lessonId);
        if (downloadTask == null) return;
        if (downloadTask.getDownloadStatus() <= DownloadTaskUtil.DOWNING) {
            cancelDownloadTask(downloadTask);
        }
        synchronized (mLock) {
            mM3U8UtilList.remove(downloadTask.getLessonId());
        }
        if (downloadTask.getDownloadStatus() <= DownloadTaskUtil.DOWNING) {
            startDownloadLasterTask();
        }
    }

    //取消所有下载任务
    public void cancelAllDownloadTask() {
        // The lock is held for the whole loop; tasks are cancelled but stay in the map, and no
        // status is changed here.
        synchronized (mLock) {
            int size = mM3U8UtilList.size();
            for (int i = 0; i < size; i++) {
                DownloadTaskUtil downloadTask = mM3U8UtilList.valueAt(i);
                cancelDownloadTask(downloadTask);
            }
        }
    }

    /**
     * Runs on the executor thread; a missing database row, a task already removed from the map, or
     * a cancelled task all end the update without touching status or notification.
     */
    class UpdateRunnable implements Runnable {
        private int status;
        private String url;

        public UpdateRunnable(int status, String url) {
            this.status = status;
            this.url = url;
        }

        @Override
        public void run() {
            Log.d(TAG, "run UpdateRunnable");
            DownloadInfoDB downloadModel = getDownloadModel(url);
            Log.d(TAG, "m3u8 url download complete: " + status + " =>" + url);
            if (downloadModel == null) {
                Log.d(TAG, "downloadModel is null");
                return;
            }
            DownloadTaskUtil downloadTask = getDownloadTask(downloadModel.lessonId);
            if (downloadTask == null) {//表示在下载中被删除了
                return;
            }
            if (downloadTask.isCancel) {
                return;
            }
            downloadTask.updateDownloadStatus(downloadModel, status);
            updateNotifyAndCheckDownloadWaitTask(downloadTask, downloadModel.lessonId);
        }
    }

    /**
     * getDownloadModel
     * 获取下载数据
     *
     * @param fileUrl 下载url
     */
    private DownloadInfoDB getDownloadModel(String fileUrl) {
        // Room lookup by URL; a URL with no row yields null, which UpdateRunnable treats as
        // nothing to update.
        return AppDatabase.getInstance().getDownloadInfoDao().getByUrl(fileUrl);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers use startService through startDown and reach the
        // instance via getService.
        return null;
    }

    /**
     * 已存在且在下载中或已完成的任务不作处理，有其它任务下载中则进入等待，否则开始下载
     *
     * @param lessonItemBean 课程
     * @param mediaType      课程类型
     * @param definition     清晰度
     */
    //接收下载操作
    public void startTask(LessonItemBean lessonItemBean, MediaType mediaType, int definition) {
        // With no token the request is dropped without creating a task or notification.
        if (TextUtils.isEmpty(WeldemexApp.app.token)) {
            return;
        }
        int lessonId = lessonItemBean.id;
        Log.d(TAG, "m3u8 download_service onStartCommand =>" + lessonId);
        DownloadTaskUtil downloadTask = getDownloadTask(lessonId);
        //该任务未存在
        if (downloadTask == null) {
            // The media type picks the util; the definition only reaches the m3u8 one.
            downloadTask = getDownloadTaskUtil(mediaType, definition);
            downloadTask.initData(lessonItemBean, mediaType);
            synchronized (mLock) {
                mM3U8UtilList.put(lessonId, downloadTask);
            }
            Log.d(TAG, "add m3u8 download");
        }
        // Any other status, such as WAIT or PAUSE, falls through to be queued or started.
        if (downloadTask.getDownloadStatus() == DownloadTaskUtil.START || downloadTask.getDownloadStatus() == DownloadTaskUtil.DOWNING || downloadTask.getDownloadStatus() == DownloadTaskUtil.FINISH) {
            Log.d(TAG, "m3u8 is start or finish");
            return;
        }
        boolean run = false;
        // The check and the status change happen under one lock hold, so two callers cannot both
        // find the slot free and both set START.
        synchronized (mLock) {
            if (hasDownloadingTask()) {
                Log.d(TAG, "has download");
                downloadTask.setDownloadStatus(DownloadTaskUtil.WAIT);
            } else {
                downloadTask.setDownloadStatus(DownloadTaskUtil.START);
                run = true;
            }
        }
        // Only the caller that claimed the slot creates the notification and begins the transfer.
        if (run) {
            NotificationDownloadUtils.createNotification(mContext, lessonItemBean.courseId, lessonId);
            Log.d("flag--", "start download:" + lessonId);
            downloadTask.download();
        }
    }

    private DownloadTaskUtil getDownloadTaskUtil(MediaType mediaType, int definition) {
        if (mediaType == MediaType.m3u8) {
            return new M3u8DownloadTaskUtil(definition);
        } else if (mediaType == MediaType.ppt) {
            return new PPTDownloadTaskUtil();
        } else {
            return null;
        }
    }

    /**
     * Does not lock itself; its only caller, startTask, holds mLock around it.
     */
    private boolean hasDownloadingTask() {
        int size = mM3U8UtilList.size();
        boolean down = false;
        for (int i = 0; i < size; i++) {
            DownloadTaskUtil downTask = mM3U8UtilList.valueAt(i);
            // Only START and DOWNING occupy the slot; WAIT and PAUSE tasks do not block a new
            // start.
            if (downTask.getDownloadStatus() == DownloadTaskUtil.START || downTask.getDownloadStatus() == DownloadTaskUtil.DOWNING) {
                down = true;
                break;
            }
        }
        return down;
    }

    /**
     * Returns null both when the map is empty and when no task is held for lessonId.
     */
    public DownloadTaskUtil getDownloadTask(int lessonId) {
        synchronized (mLock) {
            if (mM3U8UtilList == null || mM3U8UtilList.size() == 0) {
                return null;
            }
            return mM3U8UtilList.get(lessonId);
        }
    }

    /**
     * Returns -1 when no task is held for the lesson, otherwise that task's status.
     */
    public int getTaskStatus(int lessonId) {
        DownloadTaskUtil downloadTask = getDownloadTask(lessonId);
        if (downloadTask == null) {
            return -1;
        }
        return downloadTask.getDownloadStatus();
    }

    /**
     * 更新通知栏的下载进度
     */
    private void updateNotifyAndCheckDownloadWaitTask(DownloadTaskUtil downloadTask, int lessonId) {
        // Without a logged-in user no progress record can be looked up, so the notification is
        // left as is.
        User user = ApiTokenUtils.getUserInfo();
        if (user == null) return;
        String notifyTitle = downloadTask.getLessonTitle();
        DownloadTaskDbModel task_downloaded = DownloadTaskUtil.queryM3U8Model(user.id, downloadTask.getLessonId(), DownloadTaskUtil.ALL);
        if (task_downloaded == null) return;
        // Shows progress only while parts remain, e.g. totalNum 20 and downNum 7 shows 7 of 20; at
        // 20 of 20 the complete notification comes from completeDownTask on the FINISH broadcast.
        if (task_downloaded.downNum != task_downloaded.totalNum) {
            Log.d(TAG, "showNotification " + lessonId);
            NotificationDownloadUtils.showNotification(mContext, lessonId, notifyTitle, task_downloaded.totalNum, task_downloaded.downNum);
        }
    }

    //完成下载
    private void completeDownTask(int lessonId) {
        Log.d(TAG, "showCompleteNotification " + lessonId);
        Log.d(TAG, "======================================================================");
        DownloadTaskUtil downloadTask = getDownloadTask(lessonId);
        // Passing 1 of 1 shows a full bar; the task must still be in the map when this runs.
        NotificationDownloadUtils.showNotification(mContext, lessonId, downloadTask.getLessonTitle(), 1, 1);
        synchronized (mLock) {
            mM3U8UtilList.remove(downloadTask.getLessonId());
        }
    }

    //开始下载其它等待中的任务
    public void startDownloadLasterTask() {
        // SparseArray keeps keys sorted, so candidates are ordered by lessonId, not by queue time;
        // with waiting lessons 12 and 5, lesson 5 starts. A START candidate is harmless: startTask
        // returns early for it, or its hasDownloadingTask check sets the chosen task back to WAIT.
        synchronized (mLock) {
            Log.d(TAG, "startDownloadLasterTask");
            SparseArray<DownloadTaskUtil> tasks = new SparseArray<>();
            int size = mM3U8UtilList.size();
            for (int i = 0; i < size; i++) {
                int key = mM3U8UtilList.keyAt(i);
                DownloadTaskUtil downloadTask = mM3U8UtilList.valueAt(i);
                if (downloadTask.getDownloadStatus() == DownloadTaskUtil.NONE || downloadTask.getDownloadStatus() == DownloadTaskUtil.START || downloadTask.getDownloadStatus() == DownloadTaskUtil.WAIT) {
                    tasks.put(key, downloadTask);
                }
            }
            int waitCount = tasks.size();
            if (waitCount == 0) {
                Log.d(TAG, "task of wait download is none ~ ");
            } else {
                // Caps the starts per call; with 3 candidates min is 1, so only tasks.valueAt(0)
                // is started.
                int maxDownCount = 1;
                int min = waitCount > maxDownCount ? maxDownCount : waitCount;
                for (int i = 0; i < min; i++) {
                    DownloadTaskUtil downloadTask = tasks.valueAt(i);
                    if (downloadTask != null) {
                        // mLock is still held here; Java monitors are reentrant, so startTask can
                        // take it again, but download() then runs while the lock is held.
                        startTask(downloadTask.getLessonItemBean(), downloadTask.getMediaType(), mCurVideoDefinition);
                    }
                }
            }
        }
    }

}
