/*
 * Moves a user's offline video cache from an older layout into Room tables and a new file path.
 * The older layout is the SQLite tables data_m3u8, data_m3u8_url and data_cache, plus files under
 * videos/<userId>/<host>/<lessonId>. start runs a fixed sequence: scan the old lesson folders,
 * delete newly cached downloads, load course-to-classroom links, then fetch lesson, classroom and
 * course data from the server into pre-save lists. It then writes those lists to the database,
 * renames the files into the new layout, deletes the old records and prunes empty-course entries.
 * The maps and lists below are shared state between these steps and are reset at each start.
 * Progress goes to an RxJava emitter as a 0–100 value, and failures leave start as
 * IllegalArgumentException.
 */
package com.weldemex.kuozhi.clean.utils;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.GsonUtils;
import com.weldemex.kuozhi.clean.api.ClassroomApi;
import com.weldemex.kuozhi.clean.api.CourseApi;
import com.weldemex.kuozhi.clean.api.LessonApi;
import com.weldemex.kuozhi.clean.bean.Cache;
import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.SimpleError;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.bean.course.Course;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;
import com.weldemex.kuozhi.clean.bean.db.CourseDB;
import com.weldemex.kuozhi.clean.bean.db.CourseEmptyDB;
import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.bean.m3u8.M3U8DbModel;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseCacheManagerPresenter;
import com.weldemex.kuozhi.clean.utils.biz.SharedPrefsHelper;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;
import com.weldemex.kuozhi.v3.download.LessonDownloadManager;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.M3U8Util;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Emitter;

/**
 * One instance holds the state for one migration run; start must be the entry point so the shared
 * maps are cleared and refilled in order.
 */
public class CacheDataMigrationHelper {
    public WeldemexApp app;
    public SqliteUtil mSqliteUtil;
    /**
     * Stays 0 when no user is logged in; it scopes every old-table query, the old folder path and
     * each saved migration status.
     */
    public int mUserId;
    /**
     * Used both to filter old rows by host and as a directory level in the old video path.
     */
    public String mTargetHost;
    public static final String TAG = "CacheDataMigration";

    // 原课程缓存文件map
    private SparseArray<List<String>> oldLessonFileListMap = new SparseArray<>();
    //课程对应班级map
    private SparseArray<Integer> courseClassRoomIdMap = new SparseArray<>();
    //课时对应媒资id map
    private SparseArray<Integer> lessonMediaIdMap = new SparseArray<>();
    //课时对应课程id map
    private SparseArray<Integer> lessonCourseIdMap = new SparseArray<>();
    //已请求的课程id
    private List<Integer> courseFilter = new ArrayList<>();
    //已请求的班级id
    private List<Integer> classRoomFilter = new ArrayList<>();

    //====================================预保存列表===========================================
    private List<CourseDB> preSaveCourseDBList = new ArrayList<>();
    /**
     * The pre-save lists are only filled while lessons are handled and only written in
     * saveCacheDataToDB, so nothing reaches Room until every lesson has been looked up.
     */
    private List<ClassRoomDB> preSaveClassRoomDBList = new ArrayList<>();
    private List<ClassRoomCoursesDB> preSaveClassRoomCoursesDBList = new ArrayList<>();
    private List<MediaDownloadDB> preSaveMediaDownloadDBList = new ArrayList<>();
    private List<LessonDownloadDB> preSaveLessonDownloadDBList = new ArrayList<>();
    /**
     * Each entry's url is also the file name that moveOldFileToNewPath renames, so this list
     * drives the file move as well as the database write.
     */
    private List<MediaDownloadUrlDB> preSaveMediaDownloadUrlDBList = new ArrayList<>();

    // 空课程刷选
    private SparseArray<Integer> filterLessonIdMap = new SparseArray<>();
    /**
     * The course and classroom filters hold ids the server answered with 404; once an id is
     * present, later lessons of that course or classroom return early and are recorded in
     * filterLessonIdMap instead of being migrated.
     */
    private SparseArray<Integer> filterCourseIdMap = new SparseArray<>();
    private SparseArray<Integer> filterClassroomIdMap = new SparseArray<>();
    /**
     * Null until start assigns it; before that sendProgressInfo only logs.
     */
    private Emitter<CacheDataMigrationHelper.ProgressInfo> progressInfoEmitter;
    /**
     * A single instance is mutated and re-emitted for every update, so a subscriber that keeps the
     * reference sees later values.
     */
    private ProgressInfo progressInfo = new ProgressInfo();

    /**
     * Reads the logged-in user, domain and SQLite helper once, so a helper built before login
     * keeps user id 0.
     */
    public CacheDataMigrationHelper() {
        app = WeldemexApp.app;
        User user = ApiTokenUtils.getUserInfo();
        if (null != user)
            mUserId = user.id;
        mTargetHost = app.domain;
        mSqliteUtil = SqliteUtil.getUtil(app);
    }

    /**
     * Resets every shared map and list so a second start on the same instance does not reuse ids
     * or records from an earlier run; the emitter and progressInfo are left as they are.
     */
    private void clearAllList() {
        oldLessonFileListMap.clear();
        courseClassRoomIdMap.clear();
        lessonMediaIdMap.clear();
        lessonCourseIdMap.clear();
        courseFilter.clear();
        classRoomFilter.clear();
        preSaveCourseDBList.clear();
        preSaveClassRoomDBList.clear();
        preSaveClassRoomCoursesDBList.clear();
        preSaveMediaDownloadDBList.clear();
        preSaveLessonDownloadDBList.clear();
        preSaveMediaDownloadUrlDBList.clear();
        filterLessonIdMap.clear();
        filterCourseIdMap.clear();
        filterClassroomIdMap.clear();
    }


    @WorkerThread
    public void start(Emitter<ProgressInfo> emitter) {
        this.progressInfoEmitter = emitter;
        sendProgressInfo(0, "开始数据迁移");
        CacheDataMigrationManager.saveMigrationStatus(1, mUserId);

        clearAllList();
        loadOldLocalSourceMap();
        // The scan can leave the map empty even with folders present, since folders without an
        // m3u8 record are skipped.
        if (oldLessonFileListMap.size() == 0) {
            throwError("没有待迁移的本地文件～");
        }

        // 清除新的缓存
        clearNewSource();

        // Has to come before handleOldLocalSourceMap because preSaveClassRoomData looks up each
        // course's classroom in the map filled here.
        loadCourseClassRoomMap();
        handleOldLocalSourceMap();
        // Saved after all server lookups and before any writes; haveMigrationData reports no data
        // while the status is 2.
        CacheDataMigrationManager.saveMigrationStatus(2, mUserId);
        saveCacheDataToDB();
        // Files are moved only after their records are saved; a failed rename aborts with the
        // database rows already written.
        moveOldFileToNewPath();

        // 清除旧的缓存记录
        clearOldSource();
        // Runs last so it sees the lesson download rows saved in this run.
        filterEmptyCourse();

        CacheDataMigrationManager.saveMigrationStatus(3, mUserId);
        sendProgressInfo(100, "恭喜小主，数据迁移已顺利完成啦～");
    }

    // 筛掉空课程
    private void filterEmptyCourse() {
        // Deletes each CourseEmptyDB row whose course has no CourseDB row or whose user already
        // has lesson downloads for it, keeping only saved courses with nothing downloaded.
        // Example: course 7 with a CourseDB row and no LessonDownloadDB rows stays. Removing from
        // the iterator only shrinks the local list used for the final log count.
        List<CourseEmptyDB> all = AppDatabase.getInstance().getCourseEmptyDao().getAll();
        Log.d(TAG, "filterEmptyCourse start: " + all.size());
        if (CollectionUtils.isEmpty(all)) {
            return;
        }
        Iterator<CourseEmptyDB> iterator = all.iterator();
        while (iterator.hasNext()) {
            CourseEmptyDB emptyDB = iterator.next();
            if (AppDatabase.getInstance().getCourseDao().getByCourseId(emptyDB.courseId) == null) {
                iterator.remove();
                AppDatabase.getInstance().getCourseEmptyDao().delete(emptyDB);
                Log.d(TAG, "filterEmptyCourse remove: " + emptyDB.courseId);
            } else {
                List<LessonDownloadDB> byCourseId = AppDatabase.getInstance().getLessonDownloadDao().getByUserIdAndCourseId(emptyDB.userId, emptyDB.courseId);
                if (!CollectionUtils.isEmpty(byCourseId)) {
                    iterator.remove();
                    AppDatabase.getInstance().getCourseEmptyDao().delete(emptyDB);
                    Log.d(TAG, "filterEmptyCourse remove: " + emptyDB.courseId);
                }
            }
        }
        Log.d(TAG, "filterEmptyCourse end: " + all.size());
    }

    // 清除重新缓存的错误记录
    public void clearNewSource() {
        // Deletes, through DownloadTaskUtil, every lesson download of this user whose media record
        // exists; lessons whose media record is missing are skipped. Exceptions are logged and
        // swallowed, so the migration goes on.
        try {
            Log.d(TAG, "清除新的缓存资源...");
            List<LessonDownloadDB> courseCacheList = AppDatabase.getInstance().getLessonDownloadDao().getByUserId(mUserId);
            if (CollectionUtils.isEmpty(courseCacheList)) {
                return;
            }
            for (LessonDownloadDB lessonDownloadDB : courseCacheList) {
                MediaDownloadDB mediaDownloadDB = AppDatabase.getInstance().getMediaDownloadDao().getByMediaId(lessonDownloadDB.mediaId);
                if (mediaDownloadDB == null) {
                    continue;
                }
                DownloadTaskUtil.deleteDownloadLesson(mUserId, lessonDownloadDB.lessonId, mediaDownloadDB.mediaId, mediaDownloadDB.mediaType);
            }
            Log.d(TAG, "清除新的缓存资源成功~");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "清除新的缓存资源失败~");
        }
    }

    // 清除旧的缓存记录
    public void clearOldSource() {
        // For each old m3u8 row of this user and host, this deletes the user's data_m3u8 rows for
        // that lesson. Because data_m3u8_url rows are keyed by lessonId alone, they are deleted
        // only when no data_m3u8 row for the lesson remains on this host for any user. Errors are
        // logged and swallowed.
        try {
            sendProgressInfo(98, "清除旧的缓存资源...");
            List<M3U8DbModel> allM3u8ModeList = queryM3U8ModelByUserId();
            for (M3U8DbModel m3U8DbModel : allM3u8ModeList) {
                mSqliteUtil.delete("data_m3u8", "host=? and userId=? and lessonId=?", new String[]{mTargetHost, String.valueOf(mUserId), String.valueOf(m3U8DbModel.lessonId)});
                List<M3U8DbModel> exitsM3u8ModeList = queryM3U8ModelByLessonId(m3U8DbModel.lessonId);
                if (CollectionUtils.isEmpty(exitsM3u8ModeList)) {
                    mSqliteUtil.delete("data_m3u8_url", "lessonId=?", new String[]{String.valueOf(m3U8DbModel.lessonId)});
                }
            }
            // 删除旧文件夹
            com.blankj.utilcode.util.FileUtils.delete(getOldM3u8FilePath(0));
            sendProgressInfo(99, "清除旧的缓存资源成功~");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "清除旧的缓存资源失败~");
        }
    }

    // 移动缓存至新的目录
    private void moveOldFileToNewPath() {
        // Renames each pre-saved URL file from its old lesson folder into the media-based path
        // given by PathHelper. An existing target is deleted first so the old file takes its
        // place. A failed rename aborts the run.
        Log.d(TAG, "移动旧文件到新路径: " + preSaveMediaDownloadUrlDBList.size());
        int i = 0, lastProgress = 0;
        for (MediaDownloadUrlDB mediaDownloadUrlDB : preSaveMediaDownloadUrlDBList) {
            String fileName = mediaDownloadUrlDB.url;
            File oldM3u8File = getOldM3u8File(fileName, mediaDownloadUrlDB.lessonId);
            File newM3u8File = PathHelper.getM3u8File(mTargetHost, mediaDownloadUrlDB.mediaId, fileName);
            Log.d(TAG, "移动旧文件到新路径：" + fileName);
            if (newM3u8File.exists()) {
                newM3u8File.delete();
            }
            boolean result = oldM3u8File.renameTo(newM3u8File);
            Log.d(TAG, result + ": " + oldM3u8File.getAbsolutePath() + " => " + newM3u8File.getAbsolutePath());
            if (!result) {
                throwError("文件移动失败：" + fileName);
            }
            // Spreads the move over 3 points after 95. Example with 10 files: i=4 gives
            // (int)(0.4*3)=1, so 96; i=9 gives (int)2.7=2, so 97; the loop end then sends 98.
            int progress = (int) (i / (preSaveMediaDownloadUrlDBList.size() * 1.0f) * 3);
            // Only sent when the value rises above zero, so a short list may emit nothing between
            // 95 and 98.
            if (progress > 0 && progress > lastProgress) {
                sendProgressInfo(95 + progress, "");
            }
            lastProgress = progress;
            i++;
        }
        sendProgressInfo(98, "移动旧文件到新路径完成：" + preSaveMediaDownloadUrlDBList.size());
    }

    // 保存缓存数据
    private void saveCacheDataToDB() {
        // Writes courses, then classrooms, then downloads, reporting 81–94 along the way and 95 at
        // the end.
        Log.d(TAG, "保存下载记录");
        saveCourseDataToDB();
        saveClassRoomDataToDB();
        saveDownloadDataToDB();
        sendProgressInfo(95, "保存下载记录完成");
    }

    // stage-3: 加载班级课程关联记录 classroom-${classroomId} {"classroom","course"}
    private void loadCourseClassRoomMap() {
        // Turns each data_cache row into courseId→classroomId entries. Example: key
        // "classroom-12", value "3,5" maps courses 3 and 5 to classroom 12. A course listed under
        // several classrooms keeps the last one seen. Keys need a dash and every part must be
        // numeric, or the split or parseInt throws and start aborts.
        sendProgressInfo(11, "加载课程班级关系=================");
        Map<String, String> oldClassRoomCourseIdMap = queryClassRoomCourseIds();
        Log.d(TAG, "查询课程班级关系记录完成: " + oldClassRoomCourseIdMap.size());
        for (Map.Entry<String, String> entry : oldClassRoomCourseIdMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // classroom-${classroomId}
            String classRoomId = key.split("-")[1];
            String[] courseIdArray = value.split(",");
            for (String courseId : courseIdArray) {
                // courseId=>classRoomId
                courseClassRoomIdMap.put(Integer.parseInt(courseId), Integer.parseInt(classRoomId));
                Log.d(TAG, "遍历课程班级关系: " + courseId + "=>" + classRoomId);
            }
        }
        sendProgressInfo(20, "加载课程班级关系结束: " + courseClassRoomIdMap.size() + "=================");
    }

    // classroom_course_ids
    private Map<String, String> queryClassRoomCourseIds() {
        Log.d(TAG, "查询课程班级关系记录：data_cache");
        // The parser fills the map as a side effect and returns null per row; a repeated key keeps
        // the last row read.
        Map<String, String> filterClassRoomCourseIdsMap = new HashMap<>();
        final SqliteUtil.QueryParser<Cache> parser = new SqliteUtil.QueryParser<Cache>() {
            @Override
            public Cache parse(Cursor cursor) {
                String key = cursor.getString(cursor.getColumnIndex("key"));
                String value = cursor.getString(cursor.getColumnIndex("value"));
                filterClassRoomCourseIdsMap.put(key, value);
                return null;
            }
        };

        mSqliteUtil.query(parser, "select * from data_cache where type=?", "classroom_course_ids");
        return filterClassRoomCourseIdsMap;
    }

    //stage-6: 处理旧的本地文件列表
    private void handleOldLocalSourceMap() {
        // Handles each old lesson folder that has an m3u8 record, using queryM3U8Model with type
        // 1. When handleLessonSourceList returns true, the lesson goes into filterLessonIdMap with
        // its course id, which is null when no local lesson row existed.
        Log.d(TAG, "处理缓存文件关联的信息:" + oldLessonFileListMap.size());
        int lastProgress = 0;
        for (int m = 0; m < oldLessonFileListMap.size(); m++) {
            int key = oldLessonFileListMap.keyAt(m);
            List<String> fileList = oldLessonFileListMap.valueAt(m);
            M3U8DbModel m3U8DbModel = queryM3U8Model(key, 1);
            if (m3U8DbModel == null) {
                continue;
            }
            boolean clearSource = handleLessonSourceList(key, fileList, m3U8DbModel);
            // Spreads this stage over 60 points after 21. Example with 30 lessons: m=15 gives 30,
            // so 51; m=29 gives 58, so 79; the stage then sends 80.
            int progress = (int) (m / (oldLessonFileListMap.size() * 1.0f) * 60);
            if (progress > 0 && progress > lastProgress) {
                sendProgressInfo(21 + progress, "");
            }
            lastProgress = progress;
            if (clearSource) {
                Integer courseId = lessonCourseIdMap.get(key);
                filterLessonIdMap.put(key, courseId);
            }
        }
        sendProgressInfo(80, "处理缓存文件关联的信息完成=================" + oldLessonFileListMap.size());
    }

    private boolean isNotFoudHttpError(Response<? extends SimpleError> response) {
        // With Retrofit the body is null for non-2xx responses, so a plain 404 is detected through
        // the HTTP code alone.
        SimpleError.Error error = response.body() != null ? response.body().error : null;
        return isNotFoudHttpError(response.code(), error);
    }

    public boolean isNotFoudHttpError(int httpCode, SimpleError.Error error) {
        // True when the HTTP code or the body's error code, read as text, starts with "404".
        // Example: code 200 with error.code "404" still counts. Each match stores a flag in shared
        // preferences.
        boolean result = String.valueOf(httpCode).startsWith("404") || (error != null && error.code != null && error.code.startsWith("404"));
        if (result) {
            SharedPrefsHelper.saveMigrationNotFoudHttpErrorStatus(mUserId, 1);
        }
        return result;
    }

    /**
     * Returns true when the lesson's classroom or course is filtered as 404, and false otherwise.
     * False is also returned for lessons with no media id, which get no download records. A null
     * response, meaning the request threw, aborts the run.
     */
    private boolean handleLessonSourceList(int lessonId, List<String> oldLessonFileList, M3U8DbModel m3U8DbModel) {
        Log.d(TAG, "处理课时关联的数据: " + lessonId);
        LessonItemBean localLessonItem = queryLessonData(lessonId);
        Response<LessonItemBean> response = requestLessonItemBean(lessonId);
        if (response == null) {
            throwError("请求课时数据失败~");
        }
        // Only records the empty course when a local lesson row exists, since the course id comes
        // from that row.
        if (localLessonItem != null && isNotFoudHttpError(response)) {
            AppDatabase.getInstance().getCourseEmptyDao().save(new CourseEmptyDB(mUserId, localLessonItem.courseId));
        }
        LessonItemBean lessonItemBean = response.body();
        Log.d(TAG, "lessonItemBean: " + lessonItemBean);
        int mediaId = 0;
        // A failed or non-2xx response has no body, so mediaId stays 0 and no lesson data is
        // saved.
        if (lessonItemBean != null && lessonItemBean.mediaId > 0) {
            mediaId = lessonItemBean.mediaId;
            Log.d(TAG, "请求课时数据成功：" + lessonItemBean.title + lessonId + "=>" + mediaId);
            // 保存课时信息
            LessonDownloadManager.saveLessonData(lessonItemBean);
            lessonMediaIdMap.put(lessonId, mediaId);
        }

        // Stays 0 when there is no local lesson row, and the classroom and course steps then run
        // with course 0.
        int courseId = 0;
        if (localLessonItem != null) {
            Log.d(TAG, "localLessonItem: " + localLessonItem);
            if (localLessonItem == null) {
                throwError("查询本地课时数据失败");
            }
            courseId = localLessonItem.courseId;
            lessonCourseIdMap.put(lessonId, courseId);
        }

        // 保存班级数据
        if (preSaveClassRoomData(courseId)) {
            return true;
        }

        // 保存课程数据
        if (preSaveCourseData(courseId)) {
            return true;
        }

        // Lessons without a media id still contribute classroom and course records, but no
        // download rows.
        if (mediaId <= 0) {
            return false;
        }
        preSaveDownloadData(courseId, lessonId, mediaId, oldLessonFileList, m3U8DbModel);
        return false;
    }

    // 保存资源缓存信息
    private void preSaveDownloadData(int courseId, int lessonId, int mediaId, List<String> oldLessonFileList, M3U8DbModel m3U8DbModel) {
        // Media and URL records are only pre-saved when Room has no MediaDownloadDB for this media
        // id; the lesson record is added in every case.
        Log.d(TAG, "保存课时下载数据相关记录到预保存列表：" + lessonId);
        // 保存媒资下载信息
        MediaDownloadDB localMediaDownloadDB =
                AppDatabase.getInstance().getMediaDownloadDao().getByMediaId(mediaId);
        Log.d(TAG, "localMediaDownloadDB: " + localMediaDownloadDB);
        if (localMediaDownloadDB == null) {
            // This local list shadows the field; it gathers only the url rows whose url matches a
            // file name found in the old lesson folder, and is then appended to the field.
            List<MediaDownloadUrlDB> preSaveMediaDownloadUrlDBList = new ArrayList<>();
            Map<String, DataM3u8UrlBean> localDataM3u8UrlDBMap = queryDataM3u8UrlDB(lessonId);
            for (Map.Entry<String, DataM3u8UrlBean> entry : localDataM3u8UrlDBMap.entrySet()) {
                DataM3u8UrlBean dataM3u8UrlBean = entry.getValue();
                // Old url rows are compared with bare file names from the folder listing, so only
                // rows stored as plain names match.
                if (oldLessonFileList.indexOf(dataM3u8UrlBean.url) < 0) {
                    continue;
                }
                MediaDownloadUrlDB mediaDownloadUrlDB = new MediaDownloadUrlDB(mediaId).from(dataM3u8UrlBean);
                mediaDownloadUrlDB.lessonId = lessonId;
                preSaveMediaDownloadUrlDBList.add(mediaDownloadUrlDB);
            }
            // 保存媒资对应的m3u8多个地址下载信息
            this.preSaveMediaDownloadUrlDBList.addAll(preSaveMediaDownloadUrlDBList);

            // Set to the number of matched files rather than all url rows. Example: 120 rows with
            // 118 files present gives 118.
            m3U8DbModel.totalNum = preSaveMediaDownloadUrlDBList.size();
            MediaDownloadDB mediaDownloadDB = new MediaDownloadDB(mediaId, MediaType.m3u8).from(m3U8DbModel);
            preSaveMediaDownloadDBList.add(mediaDownloadDB);
        }

        // 保存课时下载信息
        LessonDownloadDB lessonDownloadDB = new LessonDownloadDB().from(mUserId, courseId, lessonId);
        lessonDownloadDB.mediaId = mediaId;
        this.preSaveLessonDownloadDBList.add(lessonDownloadDB);
    }

    /**
     * Each of the three saves is skipped on an empty list; progress runs from 88 to 94.
     */
    private void saveDownloadDataToDB() {
        // 媒资下载
        if (!CollectionUtils.isEmpty(preSaveMediaDownloadDBList)) {
            sendProgressInfo(88, "保存资源下载信息");
            AppDatabase.getInstance().getMediaDownloadDao().save(preSaveMediaDownloadDBList);
            sendProgressInfo(89, "保存资源下载信息成功：" + preSaveMediaDownloadDBList.size());
        }

        // media链接信息
        if (!CollectionUtils.isEmpty(preSaveMediaDownloadUrlDBList)) {
            sendProgressInfo(90, "保存m3u8片段下载信息");
            AppDatabase.getInstance().getMediaDownloadUrlDao().save(preSaveMediaDownloadUrlDBList);
            sendProgressInfo(92, "保存m3u8片段下载信息成功：" + preSaveMediaDownloadUrlDBList.size());
        }

        // 课时下载信息
        if (!CollectionUtils.isEmpty(preSaveLessonDownloadDBList)) {
            sendProgressInfo(93, "保存课时下载信息");
            AppDatabase.getInstance().getLessonDownloadDao().save(preSaveLessonDownloadDBList);
            sendProgressInfo(94, "保存课时下载信息成功: " + preSaveLessonDownloadDBList.size());
        }
    }

    // 保存班级数据
    private boolean preSaveClassRoomData(int courseId) {
        // Returns true only when the classroom is already filtered or its request now answers 404;
        // a course with no classroom returns false without a request. Each classroom is fetched
        // once per run through classRoomFilter. A link row is added on every call that gets past
        // the checks, that is once per lesson of the course.
        Integer classRoomId = courseClassRoomIdMap.get(courseId);
        Log.d(TAG, "classRoomId: " + classRoomId);
        if (classRoomId != null) {
            if (filterClassroomIdMap.get(classRoomId) != null) {
                return true;
            }
            if (!classRoomFilter.contains(classRoomId)) {
                // 保存班级-课程关系信息
                Response<ClassroomBean> response = requestClassRoomData(classRoomId);
                // A null response means the request threw; it is not treated as 404 and falls
                // through to throwError.
                if (response != null && isNotFoudHttpError(response)) {
                    filterClassroomIdMap.put(classRoomId, classRoomId);
                    return true;
                }
                ClassroomBean classroomBean = response != null ? response.body() : null;
                if (classroomBean == null) {
                    throwError("请求班级信息失败~");
                }
                Log.d(TAG, "请求班级信息成功：" + classroomBean.title + classRoomId);
                ClassRoomDB classRoomDB = new ClassRoomDB().from(classroomBean);
                preSaveClassRoomDBList.add(classRoomDB);
                classRoomFilter.add(classRoomId);
            }
            ClassRoomCoursesDB classRoomCoursesDB = new ClassRoomCoursesDB();
            classRoomCoursesDB.classroomId = classRoomId;
            classRoomCoursesDB.courseId = courseId;
            preSaveClassRoomCoursesDBList.add(classRoomCoursesDB);
        }
        return false;
    }

    // 保存班级信息
    private void saveClassRoomDataToDB() {
        // Classrooms are saved before their course links.
        Log.d(TAG, "preSaveClassRoomDBList: " + preSaveClassRoomDBList.size());
        if (!CollectionUtils.isEmpty(preSaveClassRoomDBList)) {
            sendProgressInfo(84, "保存班级信息");
            AppDatabase.getInstance().getClassRoomDao().save(preSaveClassRoomDBList);
            sendProgressInfo(85, "保存班级信息成功：" + preSaveClassRoomDBList.size());
        }

        Log.d(TAG, "preSaveClassRoomCoursesDBList: " + preSaveClassRoomCoursesDBList.size());
        if (!CollectionUtils.isEmpty(preSaveClassRoomCoursesDBList)) {
            sendProgressInfo(86, "保存班级课程关系信息");
            AppDatabase.getInstance().getClassRoomCoursesDao().save(preSaveClassRoomCoursesDBList);
            sendProgressInfo(87, "保存班级课程关系信息成功：" + preSaveClassRoomCoursesDBList.size());
        }
    }

    // 请求班级信息
    private Response<ClassroomBean> requestClassRoomData(int classroomId) {
        // Runs the request synchronously on the calling thread; any exception is printed and
        // turned into a null return.
        try {
            Log.d(TAG, "请求班级信息：" + classroomId);

            Call<ClassroomBean> getClassroomCall = HttpUtils.getInstance()
                    .addTokenHeader(app.token)
                    .createApi(ClassroomApi.class)
                    .getClassroomSync(classroomId);
            Response<ClassroomBean> response = getClassroomCall.execute();
            Log.d(TAG,"response code: "+response.code()+"==>classroomId: "+classroomId);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 保存包含课程结构数据
    private boolean preSaveCourseData(int courseId) {
        // 课程树结构记录
        if (filterCourseIdMap.get(courseId) != null) {
            return true;
        }
        if (courseFilter.contains(courseId)) {
            return false;
        }
        List<CourseItemBean> serverCourseData = null;
        Response<ResponseBody> response = requestCourseItemWithLessons(courseId);
        SimpleError e = new SimpleError();
        String resultJson = null;
        try {
            // Throws when the response is null or has no body, as with non-2xx codes. The catch
            // then leaves resultJson null, so only the 404 check below can avoid the abort. A JSON
            // array body fails to parse as SimpleError, and e keeps the instance created above.
            resultJson = response.body().string();
            e = GsonUtils.fromJson(resultJson, SimpleError.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (e != null && response != null && isNotFoudHttpError(response.code(), e.error)){
            // Stores the course's classroom id, which may be null; later checks only test whether
            // the course key is present.
            filterCourseIdMap.put(courseId, courseClassRoomIdMap.get(courseId));
            return true;
        }
        if (resultJson != null && (e == null || e.error == null)) {
            serverCourseData = GsonUtils.fromJson(resultJson, new TypeToken<List<CourseItemBean>>() {}.getType());
        }
        if (serverCourseData == null) {
            throwError("请求课程结构信息失败~");
        }
        // An empty list is accepted: no structure is cached, and the course is still pre-saved
        // with a count of 0.
        if (serverCourseData.size() > 0) {
            Log.d(TAG, "请求课程结构信息成功：" + serverCourseData.size());
            SharedPrefsHelper.saveCourseCacheData(courseId, serverCourseData);
            Log.d(TAG, "保存课程结构信息到本地成功：" + courseId);
        }
        // 获取课程信息
        Course localCourse = queryCourseData(courseId);
        Log.d(TAG, "localCourse: " + localCourse);
        if (localCourse == null) {
            throwError("未查询到本地旧的课程信息~");
        }
        Log.d(TAG, "保存课程信息到预保存列表：" + courseId);
        CourseDB courseDB = new CourseDB();
        courseDB.courseId = courseId;
        courseDB.title = localCourse.title;
        courseDB.courseSet_title = localCourse.courseSetTitle;
        courseDB.courseSet_cover = localCourse.largePicture;
        calculationCourseCacheNum(serverCourseData, courseDB);
        preSaveCourseDBList.add(courseDB);
        courseFilter.add(courseId);
        return false;
    }

    // 保存课程信息
    private void saveCourseDataToDB() {
        Log.d(TAG, "preSaveCourseDBList: " + preSaveCourseDBList.size());
        // Runs first in saveCacheDataToDB and reports 81 and 83.
        if (!CollectionUtils.isEmpty(preSaveCourseDBList)) {
            sendProgressInfo(81, "保存课程信息");
            AppDatabase.getInstance().getCourseDao().save(preSaveCourseDBList);
            sendProgressInfo(83, "保存课程信息成功：" + preSaveCourseDBList.size());
        }
    }

    private Map<String, DataM3u8UrlBean> queryDataM3u8UrlDB(int lessonId) {
        // Keyed by url, so duplicate urls for one lesson collapse into the last row read.
        Map<String, DataM3u8UrlBean> filters = new HashMap<>();
        SqliteUtil.QueryParser<DataM3u8UrlBean> parser = new SqliteUtil.QueryParser<DataM3u8UrlBean>() {
            @Override
            public DataM3u8UrlBean parse(Cursor cursor) {
                int lessonId = cursor.getInt(cursor.getColumnIndex("lessonId"));
                int finish = cursor.getInt(cursor.getColumnIndex("finish"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                filters.put(url, new DataM3u8UrlBean(lessonId, finish, url));
                return null;
            }
        };
        mSqliteUtil.query(parser, "select * from data_m3u8_url where lessonId=?", String.valueOf(lessonId));
        return filters;
    }

    private Course queryCourseData(int courseId) {
        Log.d(TAG, "queryCourseData: " + courseId);
        return mSqliteUtil.queryForObj(new TypeToken<Course>() {
        }, "where type=? and key=?", "course", "course-" + courseId);
    }

    // 计算每个课程下可缓存数量
    private void calculationCourseCacheNum(List<CourseItemBean> courseItemBeanList, CourseDB courseDB) {
        // Groups the item list with CourseCacheManagerPresenter.convert and counts cacheable items
        // in each group's value list; the keys are not used. The count accumulates onto
        // courseDB.cacheNum.
        Log.d(TAG, "计算课程下可缓存的课时数量：" + courseDB.courseId);
        Map<CourseItemBean, List<CourseItemBean>> resultMap = CourseCacheManagerPresenter.convert(courseItemBeanList);
        for (Map.Entry<CourseItemBean, List<CourseItemBean>> entry : resultMap.entrySet()) {
            List<CourseItemBean> chapterMatchChildrenList = entry.getValue();
            filterLesson(chapterMatchChildrenList, courseDB);
        }
        Log.d(TAG, "计算课程下可缓存的课时数量完成：" + courseDB.cacheNum);
    }

    /**
     * 过滤不支持缓存的课时
     */
    private void filterLesson(List<CourseItemBean> chapterMatchChildrenList, CourseDB courseDB) {
        // An item is counted when it is a published video with self media source and cloud
        // storage, a published ppt, or a live task whose replay status is videoGenerated, and its
        // upload file is not stored locally. Every other item is marked as not supporting cache,
        // and items without a task are never counted. Example: a published self cloud video whose
        // uploadFile storage is "local" is not counted.
        for (CourseItemBean item : chapterMatchChildrenList) {
            CourseTaskBean courseTaskBean = item.task;
            Log.d("filterLesson", item.title + "==>" + item.type + "==>" + (courseTaskBean != null ? courseTaskBean.type : ""));
            if (courseTaskBean == null) {
                item.supportCache = false;
                continue;
            }
            String type = courseTaskBean.type;
            if ((type.equals("video") && "published".equals(courseTaskBean.status) &&
                    "self".equals(courseTaskBean.mediaSource) && "cloud".equals(item.task.getMediaStorage()))
                    || (type.equals("ppt") && "published".equals(courseTaskBean.status))
                    || (type.equals("live") && "videoGenerated".equals(courseTaskBean.getReplayStatus()))
                    || item.type.equals("chapter") && item.type.equals("unit")) {
                //本地存储的文件不支持缓存
                if (courseTaskBean.uploadFile != null && "local".equals(courseTaskBean.uploadFile.storage)) {
                    item.supportCache = false;
                    continue;
                }
                courseDB.cacheNum++;
            } else {
                item.supportCache = false;
            }
        }
    }

    // 请求课程结构信息
    private Response<ResponseBody> requestCourseItemWithLessons(int courseId) {
        // Fetches the course items synchronously in "tree" form with 1 as the second argument;
        // exceptions give null, which preSaveCourseData treats as a failed request.
        Log.d(TAG, "请求课程结构信息：" + courseId);
        try {
            Call<ResponseBody> getCourseItemWithLessonsCall = HttpUtils.getInstance()
                    .addTokenHeader(app.token)
                    .createApi(CourseApi.class)
                    .getCourseItemWithLessonsSync(courseId, 1, "tree");
            Response<ResponseBody> response = getCourseItemWithLessonsCall.execute();
            Log.d(TAG,"response code: "+response.code()+"==>courseId: "+courseId);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 查询课时数据
    private LessonItemBean queryLessonData(int lessonId) {
        // Reads the old data_cache row keyed "lesson-<id>"; a lesson never cached locally gives
        // null, and its course id then stays 0.
        return mSqliteUtil.queryForObj(new TypeToken<LessonItemBean>() {
        }, "where type=? and key=?", "lesson", "lesson-" + lessonId);
    }

    // 请求课时数据
    private Response<LessonItemBean> requestLessonItemBean(int lessonId) {
        // Unlike the classroom and course requests, this one builds its client with baseOnApi();
        // exceptions give null, which aborts the run.
        try {
            Log.d(TAG, "请求课时数据：" + lessonId);
            Call<LessonItemBean> getLessonCall =
                    HttpUtils.getInstance().baseOnApi()
                            .addTokenHeader(app.token)
                            .createApi(LessonApi.class)
                            .getLessonSync(lessonId);
            Response<LessonItemBean> response = getLessonCall.execute();
            Log.d(TAG,"response code: "+response.code()+"==>lessonId: "+lessonId);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 查询m3u8模型
    private M3U8DbModel queryM3U8Model(int lessonId, int type) {
        // Scoped to the current user and host.
        return M3U8Util.queryM3U8Model(app, mUserId, lessonId, mTargetHost, type);
    }

    // 查询所有m3u8模型
    private List<M3U8DbModel> queryM3U8ModelByUserId() {
        // Collects every old m3u8 row for this user and host through the parser's side effect.
        List<M3U8DbModel> m3U8DbModelList = new ArrayList<M3U8DbModel>();
        SqliteUtil.QueryParser<M3U8DbModel> parser = new SqliteUtil.QueryParser<M3U8DbModel>() {
            @Override
            public M3U8DbModel parse(Cursor cursor) {
                M3U8DbModel m3U8DbModel = M3U8Util.parseM3U8Model(cursor);
                m3U8DbModelList.add(m3U8DbModel);
                return null;
            }
        };
        SqliteUtil.getUtil(app).query(parser, "select * from data_m3u8 where userId=? and host=?", String.valueOf(mUserId), mTargetHost);
        return m3U8DbModelList;
    }

    // 查询其它userId的同lessonId的m3u8模型
    private List<M3U8DbModel> queryM3U8ModelByLessonId(int lessonId) {
        // Matches on host and lesson only, so rows of any user count.
        List<M3U8DbModel> m3U8DbModelList = new ArrayList<M3U8DbModel>();
        SqliteUtil.QueryParser<M3U8DbModel> parser = new SqliteUtil.QueryParser<M3U8DbModel>() {
            @Override
            public M3U8DbModel parse(Cursor cursor) {
                M3U8DbModel m3U8DbModel = M3U8Util.parseM3U8Model(cursor);
                m3U8DbModelList.add(m3U8DbModel);
                return null;
            }
        };
        SqliteUtil.getUtil(app).query(parser, "select * from data_m3u8 where host=? and lessonId=?", mTargetHost, String.valueOf(lessonId));
        return m3U8DbModelList;
    }


    //stage-2: 加载旧本地文件的map缓存
    private void loadOldLocalSourceMap() {
        // Requires haveMigrationData and a directory at the old root, which getOldM3u8FilePath
        // creates when missing; then fills oldLessonFileListMap from the folder tree.
        sendProgressInfo(1, "开始加载旧的本地文件");
        if (!haveMigrationData()) {
            throwError("没有待迁移的文件");
        }
        File oldLocalSourcePath = getOldM3u8FilePath(0);
        if (!com.blankj.utilcode.util.FileUtils.isDir(oldLocalSourcePath)) {
            throwError("oldLocalSourcePath is not dir");
        }
        // 循环遍历该目录下的视频 对应课时记录
        listFiles(oldLocalSourcePath);
        sendProgressInfo(10, "加载旧的本地文件结束：" + oldLessonFileListMap.size());
    }


    /**
     * 遍历文件夹下所有的文件
     */
    private void listFiles(File file) {
        // Walks the tree recursively. A non-empty numeric subfolder with an m3u8 record becomes a
        // key, and its files are added by name. Example: videos/5/host/301 holding seg0.ts and
        // seg1.ts maps 301 to both names. Folder names and the parent folder name of each file
        // must parse as int, or NumberFormatException aborts. An empty or unreadable root aborts
        // with throwError.
        Log.d(TAG, "listFiles=>dir: " + file.getAbsolutePath());
        File[] files = file.listFiles();
        Log.d(TAG, "files size: " + (files != null ? files.length : 0));
        if (files != null && files.length != 0) {
            for (File f : files) {
                Log.d(TAG, "遍历本地文件：" + f.getAbsolutePath());
                if (f.isDirectory()) {
                    // 文件夹下的文件数量
                    File[] subFiles = f.listFiles();
                    if (subFiles == null || subFiles.length == 0) {
                        //不处理空文件夹
                        continue;
                    }
                    // Subfolders were checked as non-empty above, so recursing into them never
                    // reaches the empty-folder abort.
                    int parentDirName = Integer.parseInt(f.getName());
                    //这里的目录不一定是lessonId
                    M3U8DbModel m3U8DbModel = queryM3U8Model(parentDirName, 1);
                    if (m3U8DbModel != null) {
                        oldLessonFileListMap.put(parentDirName, new ArrayList<String>());
                        listFiles(f);
                    }

                } else {
                    int parentDirName = Integer.parseInt(f.getParentFile().getName());
                    // The parent key exists here, because a folder is only recursed after its key
                    // is put.
                    oldLessonFileListMap.get(parentDirName).add(f.getName());
                }
            }
        } else {
            throwError("没有可迁移的文件～");
        }
    }

    /**
     * True only when this user and host have at least one data_m3u8 row with finish=1, the old
     * root folder has entries, and the saved status is not 2. Calling it creates the old root
     * folder if it is missing.
     */
    public boolean haveMigrationData() {
        Log.d(TAG, "check haveMigrationData ");
        Cursor cursor = mSqliteUtil.queryCursor(
                "select * from data_m3u8 where userId=? and host=? and finish =?",
                String.valueOf(mUserId),
                mTargetHost,
                String.valueOf(1));

        boolean hasEncryptionM3u8Cache = false;
        if (cursor != null && cursor.moveToNext()) {
            hasEncryptionM3u8Cache = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        File[] oldVideoFiles = getOldM3u8FilePath(0).listFiles();
        boolean hasOldVideoFloderFile = oldVideoFiles != null && oldVideoFiles.length > 0;
        int status = CacheDataMigrationManager.getMigrationStatus(mUserId);
        return hasOldVideoFloderFile && hasEncryptionM3u8Cache && status != 2;
    }

    /**
     * 获取root app下的videos下载文件夹
     */
    private File getOldM3u8FilePath(int lessonId) {

        // Builds <app storage>/videos/<userId>/<host>, adding /<lessonId> only for ids above 0;
        // the folder is created as a side effect even when only read.
        StringBuilder builder = new StringBuilder(AppUtil.getAppStorage().getAbsolutePath());
        builder.append("/videos/");
        builder.append(mUserId).append("/");
        builder.append(mTargetHost);
        if (lessonId > 0) {
            builder.append("/").append(lessonId);
        }
        File file = new File(builder.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private File getOldM3u8File(String fileName, int lessonId) {
        // Old files sit directly in their lesson folder, named by the url stored for them.
        File path = getOldM3u8FilePath(lessonId);
        return new File(path, fileName);
    }

    private void sendProgressInfo(int progress, String info) {
        // Empty info is emitted without logging; onCompleted fires at 100 or more, which only
        // start's final call sends.
        if (!TextUtils.isEmpty(info)) {
            Log.d(TAG, info);
        }
        if (progressInfoEmitter != null) {
            this.progressInfo.progress = progress;
            this.progressInfo.info = info;
            progressInfoEmitter.onNext(this.progressInfo);
            if (progress >= 100) {
                progressInfoEmitter.onCompleted();
            }
        }
    }

    /**
     * Every abort goes through here, so start's caller sees an IllegalArgumentException carrying
     * the message.
     */
    private void throwError(String errorPrefix) {
        Log.d(TAG, errorPrefix);
        throw new IllegalArgumentException(errorPrefix);
    }

    /**
     * Progress value from 0 to 100, paired with an optional message that is empty for intermediate
     * steps.
     */
    public static class ProgressInfo {
        public int progress;
        public String info;
    }

    /**
     * One data_m3u8_url row; MediaDownloadUrlDB.from reads its values when URL records are
     * pre-saved.
     */
    public static class DataM3u8UrlBean {

        public int lessonId;
        public int finish;
        public String url;

        public DataM3u8UrlBean(int lessonId, int finish, String url) {
            this.lessonId = lessonId;
            this.finish = finish;
            this.url = url;
        }
    }
}
