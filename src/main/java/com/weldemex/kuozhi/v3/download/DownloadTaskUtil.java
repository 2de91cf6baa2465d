/*
 * Runs the offline download of one lesson's media as a queue of source files, such as playlist
 * segments and keys, fetched one at a time on a single-thread scheduled executor. A subclass fills
 * the queue and starts the work; prepareDownload then takes items off it and schedules a
 * DownloadRunnable for each. The download service reports each result back through
 * updateDownloadStatus. A finished file is moved out of the temp folder, its row is marked FINISH,
 * and a fresh fetch is queued until the finished count equals the total, when completeTask writes
 * the local playlist. Each status change is saved in memory and sent as a broadcast keyed by
 * lesson id.
 */
package com.weldemex.kuozhi.v3.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.blankj.utilcode.util.FileUtils;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.db.DownloadInfoDB;
import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.component.service.LessonDownloadService;
import com.weldemex.kuozhi.clean.component.service.LessonHttpClientDownloadService;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.CacheHelper;
import com.weldemex.kuozhi.clean.utils.CollectionUtils;
import com.weldemex.kuozhi.clean.utils.PathHelper;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import utils.EncryptUtils;
import utils.FileIOUtils;

/**
 * Subclasses must supply the queue filling, the playlist rebuilding and the local folder; initData
 * must run before download because every database call here uses the lesson, media and course ids
 * it copies.
 */
public abstract class DownloadTaskUtil {
    public static final String TAG = "DownloadTaskUtil";
    /**
     * How many fetches batchPrepareDownload asks for at once; each later finish or retry asks for
     * one more, so at most this many items are in flight from the queue.
     */
    public static final int PREPARE_DOWNLOAD_COUNT = 3;
    /**
     * Used only as a query filter meaning "any status", never passed to setDownloadStatus in this
     * class.
     */
    public static final int ALL = -1;
    public static final int NONE = 0;
    public static final int FINISH = 1;
    public static final int START = 2;
    public static final int DOWNING = 3;
    public static final int ERROR = 4;
    public static final int PAUSE = 5;
    public static final int WAIT = 6;

    protected LessonItemBean mLessonItemBean;
    protected int mMediaId;
    protected int mLessonId;
    protected int mCourseId;
    protected int mUserId;
    protected String mTargetHost;
    protected MediaType mMediaType;
    protected String mLessonTitle;
    /**
     * In-memory status only; the saved task status lives in the database rows.
     */
    private int mDownloadStatus;
    protected ScheduledThreadPoolExecutor mThreadPoolExecutor;
    /**
     * Futures of every scheduled fetch, kept so cancelDownload can interrupt them; the list is
     * only emptied on cancel.
     */
    private ArrayList<Future> mFutures;
    protected Queue<DownloadItem> mDownloadQueue;
    /**
     * Volatile because the executor thread and the service callbacks read it while the caller
     * thread sets it.
     */
    public volatile boolean isCancel;
    /**
     * Counts ERROR reports across all items of this task, not per item; it is reset by
     * clearDownloadEnv and initDownloadEnv.
     */
    private volatile int mTimeOutCount;
    /**
     * Guards the queue and futures against teardown by cancelDownload while prepareDownload is
     * reading or filling them.
     */
    private Object mLock = new Object();
    private WeldemexApp app;
    private SqliteUtil mSqliteUtil;

    public DownloadTaskUtil() {
        mDownloadStatus = NONE;
        app = WeldemexApp.app;
        mUserId = ApiTokenUtils.getUserInfo().id;
        mTargetHost = app.domain;
        // Builds the queue and executor at once, so the collections are not null before the first
        // download call.
        initDownloadEnv();
        mSqliteUtil = SqliteUtil.getUtil(app);
    }

    public LessonItemBean getLessonItemBean() {
        return mLessonItemBean;
    }


    public int getMediaId() {
        return mMediaId;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    public int getCourseId() {
        return mCourseId;
    }

    public int getLessonId() {
        return mLessonId;
    }

    public int getUserId() {
        return mUserId;
    }

    /**
     * Returns null both when no row exists and when a specific state is asked for and the row
     * holds another one. downNum is always recounted from the finished source rows instead of
     * trusting the stored column; for example, 7 finished URL rows give downNum 7.
     */
    public static DownloadTaskDbModel queryM3U8Model(int userId, int lessonId, int state) {
        DownloadTaskDbModel downloadTaskDbModel = AppDatabase.getInstance().getLessonDownloadDao()
                .getDownloadTaskModelByUserIdAndLessonId(userId, lessonId);
        if (downloadTaskDbModel == null) {
            return null;
        }
        if (state != ALL) {
            if (downloadTaskDbModel.status != state) {
                return null;
            }
        }

        LinkedHashMap<String, Integer> downloadSourceMap = getDownloadFinishSourceMap(userId, lessonId);
        downloadTaskDbModel.downNum = downloadSourceMap == null ? 0 : downloadSourceMap.size();
        return downloadTaskDbModel;
    }

    /**
     * Only three filters exist: ALL returns every row, FINISH returns finished rows, and any other
     * state value queries rows with status NONE. Results are keyed by lesson id, so a second row
     * for the same lesson replaces the first.
     */
    public static SparseArray<DownloadTaskDbModel> getM3U8ModelList(int[] lessonIds, int userId, int state) {
        SparseArray<DownloadTaskDbModel> models = new SparseArray<>();
        List<DownloadTaskDbModel> downloadTaskDbModels;
        if (state == ALL) {
            downloadTaskDbModels = AppDatabase.getInstance().getLessonDownloadDao()
                    .getM3U8DbModelByUserIdAndLessonIds(userId, lessonIds);
        } else if (state == FINISH) {
            downloadTaskDbModels = AppDatabase.getInstance().getLessonDownloadDao()
                    .getM3U8DbModelByUserIdAndLessonIdsAndStatus(userId, lessonIds, state);
        } else {
            int[] statusArray = new int[1];
            statusArray[0] = DownloadTaskUtil.NONE;
            downloadTaskDbModels = AppDatabase.getInstance().getLessonDownloadDao()
                    .getM3U8DbModelByUserIdAndLessonIdsAndStatus(userId, lessonIds, statusArray);
        }
        for (DownloadTaskDbModel downloadTaskDbModel : downloadTaskDbModels) {
            models.put(downloadTaskDbModel.lessonId, downloadTaskDbModel);
        }
        return models;
    }

    /**
     * Media files can be shared by several lessons, so the media row and the file on disk are
     * removed only after the last lesson row that points at that mediaId is gone. A lesson whose
     * row was not deleted leaves the media untouched.
     */
    public static void deleteDownloadLesson(int userId, int lessonId, int mediaId, MediaType mediaType) {
        Log.d(TAG, "deleteDownloadLesson: " + lessonId);
        LessonDownloadService service = LessonDownloadService.getService();
        if (service != null) {
            service.removeDownloadTask(lessonId);
        }
        int delete = AppDatabase.getInstance().getLessonDownloadDao()
                .deleteByUserIdAndLessonId(userId, lessonId);
        if (delete > 0) {
            List<LessonDownloadDB> downloadDBS = AppDatabase.getInstance().getLessonDownloadDao().getByMediaId(mediaId);
            if (CollectionUtils.isEmpty(downloadDBS)) {
                int deleted = AppDatabase.getInstance().getMediaDownloadDao()
                        .deleteByMediaId(mediaId);
                Log.d(TAG, "deleteByMediaId==>" + deleted);
                if (mediaId > 0 && mediaType != null) {
                    CacheHelper cacheHelper = new CacheHelper();
                    FileUtils.delete(cacheHelper.getMediaFilePath(mediaId, mediaType));
                }
            }
        }
    }

    /**
     * Upserts the lesson row, updating only courseId when it already exists. While the lesson has
     * no media id yet, a media row with id 0 is saved as well. The returned model is built in
     * memory with status NONE and is not read back from the database.
     */
    public static DownloadTaskDbModel saveDownloadTaskModel(Context context, int lessonId, int userId,
                                                            int courseId, MediaType type) {
        Log.d(TAG, "saveDownloadTaskModel");
        LessonDownloadDB lessonDownloadDB = AppDatabase.getInstance().getLessonDownloadDao()
                .getByUserIdAndLessonId(userId, lessonId);
        if (lessonDownloadDB != null) {
            lessonDownloadDB.courseId = courseId;
            AppDatabase.getInstance().getLessonDownloadDao().update(lessonDownloadDB);
        } else {
            lessonDownloadDB = new LessonDownloadDB().from(userId, courseId, lessonId);
            AppDatabase.getInstance().getLessonDownloadDao().save(lessonDownloadDB);
        }
        if (lessonDownloadDB.mediaId <= 0) {
            MediaDownloadDB mediaDownloadDB = new MediaDownloadDB(0, type);
            AppDatabase.getInstance().getMediaDownloadDao().save(mediaDownloadDB);
        }

        // The course now has a download, so any "empty course" record for this user is dropped.
        AppDatabase.getInstance().getCourseEmptyDao().deleteByUserIdAndCourseId(userId, courseId);

        DownloadTaskDbModel downloadTaskDbModel = new DownloadTaskDbModel();
        downloadTaskDbModel.status = NONE;
        downloadTaskDbModel.courseId = courseId;
        downloadTaskDbModel.lessonId = lessonId;
        downloadTaskDbModel.userId = userId;
        sendBroadcast(context, lessonId, NONE);
        return downloadTaskDbModel;
    }

    public int getDownloadStatus() {
        return mDownloadStatus;
    }


    public String getLessonTitle() {
        return mLessonTitle;
    }

    /**
     * Caches the ids and title that every later query and broadcast uses; lessonItemBean must not
     * be null.
     */
    public void initData(final LessonItemBean lessonItemBean, final MediaType type) {
        this.mLessonItemBean = lessonItemBean;
        this.mMediaType = type;
        this.mMediaId = lessonItemBean.mediaId;
        this.mLessonId = lessonItemBean.id;
        this.mCourseId = lessonItemBean.courseId;
        this.mLessonTitle = lessonItemBean.title;
    }

    protected MediaDownloadDB getMediaDownloadDB() {
        return AppDatabase.getInstance()
                .getMediaDownloadDao().getByMediaId(mMediaId);
    }

    /**
     * isCancel is cleared before anything else because the fetch runnables and callbacks drop
     * their work while it is set. After a cancel or completion the queue and executor are null, so
     * initDownloadEnv rebuilds them here.
     */
    public void download() {
        isCancel = false;
        initDownloadEnv();
        Log.d(TAG, "download lesson: " + mLessonId);
        startDownload();
    }


    public void setDownloadStatus(int status) {
        setDownloadStatus(status, true);
    }

    public void setDownloadStatus(int status, boolean isBroadcast) {
        this.mDownloadStatus = status;
        if (isBroadcast) {
            sendBroadcast(status);
        }
    }


    /**
     * True for NONE, START, DOWNING, WAIT and any unlisted value; only FINISH, ERROR and PAUSE
     * rule out a pause.
     */
    public boolean isCanPauseDownloadStatus() {
        return !(getDownloadStatus() == FINISH) &&
                !(getDownloadStatus() == ERROR) &&
                !(getDownloadStatus() == PAUSE);

    }

    /**
     * Returns true when it has dealt with the lesson, either by marking it finished or by
     * requeuing the unfinished sources from a saved playlist, and false when there is no saved
     * playlist to resume from. It expects the lesson row to exist. If the lesson now points to
     * another media id that already has a playlist, the row is relinked to that media first, so a
     * media downloaded for another lesson is reused.
     */
    protected boolean checkUnFinishMedia() {
        DownloadTaskDbModel downloadTaskDbModel = AppDatabase.getInstance().getLessonDownloadDao()
                .getDownloadTaskModelByUserIdAndLessonId(mUserId, mLessonId);
        if (downloadTaskDbModel.mediaId != mMediaId) {
            Log.d(TAG, "checkUnFinishMedia: " + downloadTaskDbModel.mediaId + "=>" + mMediaId);
            MediaDownloadDB mediaDownloadDB = AppDatabase.getInstance()
                    .getMediaDownloadDao().getByMediaId(mMediaId);
            if (mediaDownloadDB != null && !TextUtils.isEmpty(mediaDownloadDB.playList)) {
                AppDatabase.getInstance()
                        .getLessonDownloadDao().updateMediaId(mMediaId, mUserId, mLessonId);
                if (mediaDownloadDB.status == FINISH) {
                    Log.d(TAG, "media finish");
                    clearDownloadEnv();
                    setDownloadStatus(FINISH);
                    Log.d(TAG, "completeTask");
                    Log.d(TAG, "====================================================================");
                } else {
                    Log.d(TAG, "continue download media");
                    addUnFinishSourceToQueue(mediaDownloadDB.playList);
                    batchPrepareDownload();
                }
                return true;
            }
            return false;
        } else {
            if (downloadTaskDbModel.status == FINISH) {
                Log.d(TAG, "media finish");
                clearDownloadEnv();
                setDownloadStatus(FINISH);
                Log.d(TAG, "completeTask");
                Log.d(TAG, "====================================================================");
            } else {
                if (!TextUtils.isEmpty(downloadTaskDbModel.playList)) {
                    Log.d(TAG, "continue download media");
                    addUnFinishSourceToQueue(downloadTaskDbModel.playList);
                    batchPrepareDownload();
                } else {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * Receives a saved playlist text and must put the sources still to fetch into mDownloadQueue,
     * since batchPrepareDownload runs right after it.
     */
    public abstract void addUnFinishSourceToQueue(String playList);

    /**
     * Keys are the url column of finished source rows, which saveMediaSourceData fills with the
     * md5 of the URL, so equal URLs collapse into one entry and size() counts distinct finished
     * sources.
     */
    public static LinkedHashMap<String, Integer> getDownloadFinishSourceMap(int userId, int lessonId) {
        LinkedHashMap<String, Integer> downloadSourceMap = new LinkedHashMap<>();
        List<MediaDownloadUrlDB> urlDBList = AppDatabase.getInstance()
                .getLessonDownloadDao().getM3U8DbModelByUserIdAndLessonId(userId, lessonId, FINISH);
        for (MediaDownloadUrlDB mediaDownloadUrlDB : urlDBList) {
            downloadSourceMap.put(mediaDownloadUrlDB.url, mediaDownloadUrlDB.mediaId);
        }

        return downloadSourceMap;
    }

    protected abstract void initDownloadSource();

    /**
     * The returned text becomes the media row's playlist on completion; any exception thrown here
     * turns the task into ERROR.
     */
    public abstract String createLocalPlayList(DownloadTaskDbModel dbModel) throws FileNotFoundException;

    protected abstract void startDownload();

    /**
     * Links the lesson to mMediaId and saves the media row with the source total that completion
     * is later checked against; downNum must reach totalDownloadSource before completeTask runs.
     */
    protected void saveMediaData(int totalDownloadSource, String content) {
        AppDatabase.getInstance()
                .getLessonDownloadDao().updateMediaId(mMediaId, mUserId, mLessonId);
        MediaDownloadDB mediaDownloadDB = new MediaDownloadDB(mMediaId, mMediaType);
        mediaDownloadDB.status = NONE;
        mediaDownloadDB.totalNum = totalDownloadSource;
        mediaDownloadDB.playList = content;
        AppDatabase.getInstance()
                .getMediaDownloadDao().save(mediaDownloadDB);
    }

    /**
     * Stores the md5 of the URL, not the URL, so updateDownloadFinish can find the row by the same
     * hash when the file arrives.
     */
    protected void saveMediaSourceData(int mediaId, String url) {
        MediaDownloadUrlDB mediaDownloadUrlDB = new MediaDownloadUrlDB(mediaId);
        String fileName = EncryptUtils.md5(url);
        mediaDownloadUrlDB.url = fileName;
        mediaDownloadUrlDB.status = NONE;
        AppDatabase.getInstance()
                .getMediaDownloadUrlDao().save(mediaDownloadUrlDB);
    }

    /**
     * Records a fetch in flight with its raw URL and type; the row is looked up by both and
     * deleted once the file has been moved.
     */
    private void insertM3U8SourceDownloadId(String url, String type, int lessonId, int mediaId) {
        DownloadInfoDB downloadInfoDB = new DownloadInfoDB(url, type);
        downloadInfoDB.lessonId = lessonId;
        downloadInfoDB.mediaId = mediaId;
        AppDatabase.getInstance()
                .getDownloadInfoDao().save(downloadInfoDB);
    }


    /**
     * FINISH moves the file on. Any other status puts the item back on the queue and schedules one
     * fetch. Only ERROR counts toward the limit: the 21st error since the last reset sets the task
     * to ERROR and drops that item instead of requeuing it. Reports after a cancel are ignored.
     */
    public void updateDownloadStatus(DownloadInfoDB downloadInfoDB, int status) {
        if (isCancel) {
            return;
        }
        if (status == FINISH) {
            updateDownloadFinish(downloadInfoDB);
        } else {
            if (status == ERROR) {
                mTimeOutCount++;
            }
            if (mTimeOutCount > 20) {
                setDownloadStatus(ERROR);
                mTimeOutCount = 0;
            } else {
                mDownloadQueue.add(new DownloadItem(downloadInfoDB.type, downloadInfoDB.url));
                prepareDownload();
            }

        }
    }

    public void removeDownloadInfoDB(String url, String type) {
        DownloadInfoDB downloadInfoDB = getDownloadModel(url, type);
        if (downloadInfoDB != null) {
            Log.d(TAG, "removeDownloadInfoDB:");
            AppDatabase.getInstance()
                    .getDownloadInfoDao().delete(downloadInfoDB);
        }
    }

    private DownloadInfoDB getDownloadModel(String url, String type) {
        return AppDatabase.getInstance()
                .getDownloadInfoDao().getByUrlAndType(url, type);
    }

    /**
     * 下载资源为m3u8时状态同时要在media_download_urls表中更新状态为finish
     *
     * @param downloadInfoDB
     */
    private void updateDownloadFinish(DownloadInfoDB downloadInfoDB) {
        Log.d(TAG, "call updateDownloadFinish()=>" + EncryptUtils.md5(downloadInfoDB.url));
        try {
            saveM3u8UrlDataToLocal(downloadInfoDB);
            removeDownloadInfoDB(downloadInfoDB.url, downloadInfoDB.type);
        } catch (Exception e) {
            Log.d(TAG, "copy file error");
            setDownloadStatus(ERROR);
            return;
        }

        // Same hash as saveMediaSourceData used, so this update hits the row for this URL.
        String fileName = EncryptUtils.md5(downloadInfoDB.url);

        int updated = AppDatabase.getInstance()
                .getMediaDownloadUrlDao().updateStatus(FINISH, fileName);
        Log.d(TAG, "update m3u8 src status:  " + updated);
        if (updated > 0) {
            //查询下载完成媒体个数
            DownloadTaskDbModel downloadTaskDbModel = updateM3U8DownloadNum();
            if (downloadTaskDbModel != null) {
                Log.d(TAG, "updateM3U8DownloadNum:  " + downloadTaskDbModel.downNum + "/" + downloadTaskDbModel.totalNum);
            }
            // A null model or a short count keeps the pipeline going with one more fetch; for
            // example, totalNum 10 and downNum 9 schedules another item, while 10 of 10 completes
            // the task.
            if (downloadTaskDbModel == null || downloadTaskDbModel.downNum != downloadTaskDbModel.totalNum) {
                prepareDownload();
            } else {
                completeTask(downloadTaskDbModel);
            }
        } else {
            setDownloadStatus(ERROR);
        }
    }

    private void completeTask(DownloadTaskDbModel downloadTaskDbModel) {
        try {
            String content = createLocalPlayList(downloadTaskDbModel);
            Log.d(TAG, "completeTask=>" + content);
            // A missing media row throws here and is caught below, leaving the task in ERROR
            // rather than FINISH.
            MediaDownloadDB mediaDownloadDB = AppDatabase.getInstance()
                    .getMediaDownloadDao().getByMediaId(mMediaId);
            mediaDownloadDB.status = FINISH;
            mediaDownloadDB.downNum = mediaDownloadDB.totalNum;
            mediaDownloadDB.playList = content;
            AppDatabase.getInstance()
                    .getMediaDownloadDao().update(mediaDownloadDB);
            // The environment is torn down before FINISH is broadcast, so no queued fetch runs
            // after listeners see completion.
            clearDownloadEnv();
            setDownloadStatus(FINISH);
            Log.d(TAG, "completeTask");
            Log.d(TAG, "====================================================================");
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            setDownloadStatus(ERROR);
        }
    }


    /**
     * Keys are kept in the local SQLite cache, not as files, under "ext_x_key/" plus the hashed
     * name; this always reports success.
     */
    private boolean saveKey(String fileName, String content) {
        mSqliteUtil.saveLocalCache("m3u8_key", "ext_x_key/" + fileName,
                content);
        return true;
    }

    /**
     * 保存文件至下载m3u8文件夹中
     *
     * @param downloadInfoDB
     */
    private void saveM3u8UrlDataToLocal(DownloadInfoDB downloadInfoDB) throws FileNotFoundException {
        Log.d(TAG, "saveM3u8UrlDataToLocal: " + downloadInfoDB.type);
        String fileName = EncryptUtils.md5(downloadInfoDB.url);
        File file = findDownloadFileByName(fileName);
        Log.d(TAG, "targetFile:" + file);
        boolean isSave = false;
        // Items of type "key" are read as UTF-8 text and stored in the cache; every other type is
        // copied into the local source folder.
        if ("key".equals(downloadInfoDB.type)) {
            StringBuilder sb = FileIOUtils.readFile(file.getAbsolutePath(), "utf-8");
            if (sb != null) {
                isSave = saveKey(fileName, sb.toString());
            }
        } else {
            isSave = copyFile(fileName, file);
        }
        Log.d(TAG, "isSave " + isSave);
        // The temp file is deleted only after a successful save; otherwise the exception makes
        // updateDownloadFinish mark the task ERROR and keep the info row.
        if (isSave) {
            file.delete();
        } else {
            throw new IllegalArgumentException("copy file error");
        }
    }

    private void sendBroadcast(int status) {
        sendBroadcast(app, mLessonId, status);
    }

    /**
     * Listeners get the lesson id and one of the status constants above as extras.
     */
    public static void sendBroadcast(Context context, int lessonId, int status) {
        Intent statusIntent = new Intent("android.intent.action.DOWNLOAD_STATUS");
        statusIntent.putExtra("lessonId", lessonId);
        statusIntent.putExtra("status", status);
        context.sendBroadcast(statusIntent);
    }

    /**
     * Synchronized on this, not mLock, so two finishes arriving together recount and write downNum
     * one after the other.
     */
    private synchronized DownloadTaskDbModel updateM3U8DownloadNum() {
        DownloadTaskDbModel downloadTaskDbModel = queryM3U8Model(mUserId, mLessonId, ALL);
        if (downloadTaskDbModel == null) {
            return null;
        }
        AppDatabase.getInstance()
                .getMediaDownloadDao().updateDownNum(downloadTaskDbModel.downNum, mMediaId);
        // A cancel may arrive while a finish is being handled; the check keeps the DOWNING
        // broadcast from overriding the cancelled state.
        if (!isCancel) {
            setDownloadStatus(DOWNING);
        }
        return downloadTaskDbModel;
    }

    /**
     * isCancel is set before taking the lock so runnables and callbacks already running stop at
     * their next check. Futures are cancelled with interruption. The teardown happens under mLock
     * so prepareDownload cannot poll a half-cleared queue.
     */
    public void cancelDownload() {
        isCancel = true;
        synchronized (mLock) {
            if (!CollectionUtils.isEmpty(mFutures)) {
                for (Future future : mFutures) {
                    future.cancel(true);
                }
                mFutures.clear();
            }
            clearDownloadEnv();
        }
    }

    /**
     * purge drops cancelled tasks from the executor's queue and shutdown refuses new ones. Nulling
     * the queue makes later prepareDownload calls do nothing, and nulling the executor makes
     * initDownloadEnv build a new one.
     */
    protected void clearDownloadEnv() {
        if (mDownloadQueue != null) {
            mDownloadQueue.clear();
        }
        if (mThreadPoolExecutor != null) {
            mThreadPoolExecutor.purge();
            mThreadPoolExecutor.shutdown();
        }
        mThreadPoolExecutor = null;
        mDownloadQueue = null;
        mTimeOutCount = 0;
    }

    /**
     * Rebuilds all three parts if any one is null, and keeps an intact environment as it is.
     */
    private void initDownloadEnv() {
        if (mFutures != null && mDownloadQueue != null && mThreadPoolExecutor != null) {
            return;
        }
        mFutures = new ArrayList<>();
        mTimeOutCount = 0;
        mDownloadQueue = new ArrayDeque<>();
        // One core thread and a maximum of one means scheduled fetches run one after another, even
        // when batchPrepareDownload queues three.
        mThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        mThreadPoolExecutor.setMaximumPoolSize(1);
    }

    private void getResourceFromNet(String url, final String type) {
        Log.d(TAG, "getResourceFromNet:=>" + url);
        if (isCancel) {
            return;
        }
        DownloadRunnable downloadRunnable = new DownloadRunnable(type, url);
        // Scheduled with a 1 ms delay rather than run on the caller's thread; the future is kept
        // for cancelDownload.
        ScheduledFuture<?> schedule = mThreadPoolExecutor.schedule(downloadRunnable, 1L, TimeUnit.MILLISECONDS);
        mFutures.add(schedule);
    }

    /**
     * With only two items queued, the third call finds the queue empty and returns.
     */
    protected void batchPrepareDownload() {
        for (int i = 0; i < PREPARE_DOWNLOAD_COUNT; i++) {
            prepareDownload();
        }
    }

    /**
     * Takes at most one item off the queue per call, so each call starts at most one fetch. A null
     * queue means the download environment was cleared or cancelled, and then nothing is started.
     * It runs under mLock, so a cancel cannot clear the environment half-way through.
     */
    private void prepareDownload() {
        synchronized (mLock) {
            Log.d(TAG, "prepareDownload: " + (mDownloadQueue == null ? 0 : mDownloadQueue.size()));
            if (mDownloadQueue == null || mDownloadQueue.isEmpty()) {
                return;
            }
            DownloadItem downloadItem = mDownloadQueue.poll();
            if (downloadItem == null) {
                return;
            }
            // Called while mLock is held, so adding the future cannot overlap cancelDownload
            // walking and clearing the list.
            getResourceFromNet(downloadItem.url, downloadItem.type);
        }
    }


    /**
     * Temp files are named by the md5 of their URL, and the same name is used when downloading and
     * when saving.
     */
    private File findDownloadFileByName(String fileName) {
        return PathHelper.getTempDownloadFile(fileName);
    }

    /**
     * Returns false when the subclass gives no local folder; throws FileNotFoundException when the
     * temp file is missing, which updateDownloadFinish also turns into ERROR.
     */
    protected boolean copyFile(String fileName, File file) throws FileNotFoundException {
        File localSourceFile = createLocalSourceFile(fileName);
        if (localSourceFile == null) {
            Log.d(TAG, "file is not exists=>" + fileName);
            return false;
        }
        Log.d(TAG, "copyFile: " + localSourceFile.getAbsolutePath());
        return FileIOUtils.writeFile(localSourceFile, new FileInputStream(file));
    }

    protected File createLocalSourceFile(String fileName) {
        File localPath = createLocalSourcePath();
        if (localPath == null) {
            return null;
        }
        return new File(localPath, fileName);
    }

    /**
     * A null result means there is nowhere to copy, so every non-key source fails to save.
     */
    public abstract File createLocalSourcePath();

    class DownloadRunnable implements Runnable {
        public String type;
        public String url;

        public DownloadRunnable(String type, String url) {
            this.type = type;
            this.url = url;
        }

        @Override
        public void run() {
            if (isCancel) {
                return;
            }
            // No network marks the task ERROR without requeuing the item, unlike errors reported
            // through updateDownloadStatus.
            if (!AppUtil.isNetAvailable(app)) {
                setDownloadStatus(DownloadTaskUtil.ERROR);
                return;
            }
            String fileName = EncryptUtils.md5(url);
            // The info row is written before the download starts so the finish report can find it
            // by URL and type.
            insertM3U8SourceDownloadId(url, type, mLessonId, mMediaId);
            LessonHttpClientDownloadService downloadService = new LessonHttpClientDownloadService(app);
            downloadService.download(findDownloadFileByName(fileName), url);
        }
    }

    /**
     * Expected to put the sources of a new download into mDownloadQueue.
     */
    protected abstract void addDownloadSourceToQueue();

    /**
     * One queue entry; type decides in saveM3u8UrlDataToLocal whether the file is stored as a key
     * or copied.
     */
    public class DownloadItem {
        public String type;
        public String url;

        public DownloadItem(String type, String url) {
            this.type = type;
            this.url = url;
        }
    }
}
