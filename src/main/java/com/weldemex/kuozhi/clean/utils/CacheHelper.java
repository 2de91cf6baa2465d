/*
 * Builds the list shown for a user's offline cache. It reads the user's lesson download tasks from
 * the Room database, measures each task's media folder on disk, groups tasks into courses and
 * courses into classrooms, and then adds courses recorded as empty. getCacheListData drives this
 * in a fixed order, filling the shared cacheList field that later steps search and finally sort.
 * The user id and host are read once in the constructor and used for every query and file path.
 * Two further methods delete the user's download rows for a course or a classroom.
 */
package com.weldemex.kuozhi.clean.utils;

import android.util.Log;
import android.util.SparseArray;

import com.weldemex.kuozhi.clean.bean.CacheClassRoomBean;
import com.weldemex.kuozhi.clean.bean.CacheCourseBean;
import com.weldemex.kuozhi.clean.bean.CacheLessonBean;
import com.weldemex.kuozhi.clean.bean.CacheListBean;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;
import com.weldemex.kuozhi.clean.bean.db.CourseDB;
import com.weldemex.kuozhi.clean.bean.db.CourseEmptyDB;
import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheHelper {

    private static final String TAG = "CacheHelper";
    /**
     * Cleared and refilled on each getCacheListData call, and that same list instance is what the
     * call returns.
     */
    private List<CacheListBean> cacheList = new ArrayList<>();
    private AppDatabase mAppDatabase;
    private int mUserId;
    private String mTargetHost;

    /**
     * The user id and domain are captured once here, so a helper made before a login or host
     * change keeps querying and building paths with the old values.
     */
    public CacheHelper() {
        mAppDatabase = AppDatabase.getInstance();
        mUserId = ApiTokenUtils.getUserInfo().id;
        mTargetHost = WeldemexApp.app.domain;
    }

    public List<CacheListBean> getCacheListData() {
        cacheList.clear();
        createCacheListData(getCacheLessonBeanList());
        // This must run after createCacheListData, because it looks up classroom entries already
        // in cacheList and appends empty courses to them instead of adding a second entry for the
        // same classroom.
        checkExistEmptyCourse();
        // Uses CacheListBean's natural ordering, so the grouping order from the steps above does
        // not matter to callers.
        sortCacheList();
        return cacheList;
    }

    /**
     * Each course marked empty whose course row still exists is placed like a downloaded one: as a
     * standalone entry when it has no classroom link, otherwise under a new or existing classroom
     * entry. Classroom entries created here get totalNum from courseNum, but cacheNum, cacheSize
     * and createTime are not set here.
     */
    private void checkExistEmptyCourse() {
        List<CourseEmptyDB> list = AppDatabase.getInstance().getCourseEmptyDao().getAll();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        for (CourseEmptyDB courseEmptyDB : list) {
            CourseDB courseDB = AppDatabase.getInstance().getCourseDao().getByCourseId(courseEmptyDB.courseId);
            if (courseDB == null) {
                continue;
            }

            ClassRoomCoursesDB classRoomCoursesDB = AppDatabase.getInstance().getClassRoomCoursesDao().getByCourseId(courseEmptyDB.courseId);

            if (classRoomCoursesDB == null) {
                CacheCourseBean cacheCourseBean = new CacheCourseBean();
                cacheCourseBean.courseDB = courseDB;
                cacheCourseBean.type = 1;
                cacheCourseBean.id = courseDB.courseId;
                cacheCourseBean.cover = courseDB.courseSet_cover;
                cacheCourseBean.title = courseDB.getTitle();
                cacheCourseBean.totalNum = courseDB.cacheNum;
                cacheList.add(cacheCourseBean);
            } else {
                int classroomId = classRoomCoursesDB.classroomId;
                int index = indexOfClassRoom(classroomId);
                if (index < 0) {
                    ClassRoomDB classRoomDB = AppDatabase.getInstance().getClassRoomDao().getByClassRoomId(classroomId);
                    CacheClassRoomBean cacheClassRoomBean = new CacheClassRoomBean();
                    cacheClassRoomBean.classRoomDB = classRoomDB;
                    cacheClassRoomBean.type = 2;
                    cacheClassRoomBean.id = classRoomDB.classroomId;
                    cacheClassRoomBean.cover = classRoomDB.cover;
                    cacheClassRoomBean.title = classRoomDB.title;
                    cacheClassRoomBean.totalNum = classRoomDB.courseNum;
                    cacheClassRoomBean.cacheCourseBeanList = new ArrayList<>();

                    CacheCourseBean cacheCourseBean = new CacheCourseBean();
                    cacheCourseBean.courseDB = courseDB;
                    cacheCourseBean.type = 1;
                    cacheCourseBean.id = courseDB.courseId;
                    cacheCourseBean.cover = courseDB.courseSet_cover;
                    cacheCourseBean.title = courseDB.getTitle();
                    cacheClassRoomBean.cacheCourseBeanList.add(cacheCourseBean);
                    cacheList.add(cacheClassRoomBean);
                } else {
                    CacheClassRoomBean cacheClassRoomBean = (CacheClassRoomBean) cacheList.get(index);
                    CacheCourseBean cacheCourseBean = new CacheCourseBean();
                    cacheCourseBean.courseDB = courseDB;
                    cacheCourseBean.type = 1;
                    cacheCourseBean.id = courseDB.courseId;
                    cacheCourseBean.cover = courseDB.courseSet_cover;
                    cacheCourseBean.title = courseDB.getTitle();
                    cacheClassRoomBean.cacheCourseBeanList.add(cacheCourseBean);
                }
            }
        }
    }

    /**
     * Matches on type 2 as well as id, so a course entry whose course id equals a classroom id is
     * never taken for that classroom; returns -1 when no match is found.
     */
    private int indexOfClassRoom(int classroomId) {
        for (int i = 0; i < cacheList.size(); i++) {
            if (cacheList.get(i).type == 2 && cacheList.get(i).id == classroomId) {
                return i;
            }
        }
        return -1;
    }

    private void sortCacheList() {
        Collections.sort(cacheList);
    }

    /**
     * The null check covers getCacheLessonBeanList returning null when there are no tasks.
     * Example: tasks for courses 5, 5 and 7, where only 7 is linked to classroom 3, add course 5
     * directly, then add one classroom 3 entry holding course 7 after all standalone courses.
     */
    private void createCacheListData(ArrayList<CacheLessonBean> cacheLessonBeanList) {
        if (CollectionUtils.isEmpty(cacheLessonBeanList)) {
            return;
        }

        // Maps classroom id to its downloaded courses; SparseArray iterates keys in ascending
        // order.
        SparseArray<List<CacheCourseBean>> classroomCacheMap = new SparseArray<>();

        List<CacheCourseBean> cacheCourseBeanList = getCacheCourseBeanList(cacheLessonBeanList);

        for (CacheCourseBean cacheCourseBean : cacheCourseBeanList) {
            createCourseCacheData(cacheCourseBean);
            // A course whose row is gone is left out, as an empty course without its row is.
            if (cacheCourseBean.courseDB == null) {
                continue;
            }

            // courseId comes from the grouping key; id was set from the course row inside
            // createCourseCacheData.
            int courseId = cacheCourseBean.courseId;
            ClassRoomCoursesDB classRoomCoursesDB = mAppDatabase.getClassRoomCoursesDao().getByCourseId(courseId);

            if (classRoomCoursesDB != null) {
                createClassRoomMap(classroomCacheMap, cacheCourseBean, classRoomCoursesDB.classroomId);
            } else {
                cacheList.add(cacheCourseBean);
            }
        }

        if (classroomCacheMap.size() > 0) {
            createClassRoomCacheListData(classroomCacheMap, cacheList);
        }
    }

    private void createCourseCacheData(CacheCourseBean cacheCourseBean) {
        // A download task whose course row is missing gives a null courseDB, and nothing more is
        // filled in.
        CourseDB courseDB = mAppDatabase.getCourseDao().getByCourseId(cacheCourseBean.courseId);
        cacheCourseBean.courseDB = courseDB;
        if (courseDB == null) {
            return;
        }
        // Type 1 marks a course entry and type 2 a classroom entry, which is what indexOfClassRoom
        // tests.
        cacheCourseBean.type = 1;
        cacheCourseBean.id = courseDB.courseId;
        cacheCourseBean.cover = courseDB.courseSet_cover;
        cacheCourseBean.title = courseDB.getTitle();
        calculationCourseCacheNumAndCacheSizeAndCreateTime(cacheCourseBean.cacheLessonList, cacheCourseBean);
    }

    /**
     * One classroom entry per map key. classroomMap.get(key) below returns the same list as
     * valueAt(i), so the totals are computed over exactly the courses stored in the entry.
     */
    private void createClassRoomCacheListData(SparseArray<List<CacheCourseBean>> classroomMap, List<CacheListBean> cacheListBeanList) {
        for (int i = 0; i < classroomMap.size(); i++) {
            CacheClassRoomBean cacheClassRoomBean = new CacheClassRoomBean();

            int key = classroomMap.keyAt(i);
            ClassRoomDB classroomDB = mAppDatabase.getClassRoomDao().getByClassRoomId(key);
            cacheClassRoomBean.type = 2;
            cacheClassRoomBean.id = classroomDB.classroomId;
            cacheClassRoomBean.cover = classroomDB.cover;
            cacheClassRoomBean.title = classroomDB.title;
            cacheClassRoomBean.classRoomDB = classroomDB;
            cacheClassRoomBean.cacheCourseBeanList = classroomMap.valueAt(i);
            calculationClassRoomCacheNumAndCacheSizeAndCreateTime(classroomMap.get(key), cacheClassRoomBean);
            cacheListBeanList.add(cacheClassRoomBean);
        }
    }

    /**
     * A course counts as fully cached when its cachedNum equals its totalNum. Example: one course
     * with 3 of 3 lessons finished and another with 1 of 4 give cacheNum 2 and cachedNum 1. A
     * createTime of 0 counts as unset, so the first course's time always replaces it and smaller
     * times win after that.
     */
    private void calculationClassRoomCacheNumAndCacheSizeAndCreateTime(List<CacheCourseBean> cacheCourseBeanList, CacheClassRoomBean cacheClassRoomBean) {
        cacheClassRoomBean.totalNum = cacheClassRoomBean.classRoomDB.courseNum;
        cacheClassRoomBean.cacheNum = cacheCourseBeanList.size();
        for (CacheCourseBean cacheCourseBean : cacheCourseBeanList) {
            if (cacheCourseBean.cachedNum == cacheCourseBean.totalNum) {
                cacheClassRoomBean.cachedNum++;
            }

            cacheClassRoomBean.cacheSize += cacheCourseBean.cacheSize;
            if (cacheClassRoomBean.createTime == 0 || cacheCourseBean.createTime < cacheClassRoomBean.createTime) {
                cacheClassRoomBean.createTime = cacheCourseBean.createTime;
            }
        }
    }

    /**
     * Get-or-create: the first course for a classroom id creates the list, and later ones append
     * to it in arrival order.
     */
    private void createClassRoomMap(SparseArray<List<CacheCourseBean>> classroomNumCalculationMap, CacheCourseBean cacheCourseBean, int classroomId) {
        List<CacheCourseBean> list = classroomNumCalculationMap.get(classroomId);
        if (list == null) {
            list = new ArrayList<>();
            classroomNumCalculationMap.put(classroomId, list);
        }
        list.add(cacheCourseBean);
    }

    /**
     * totalNum comes from the course row, cacheNum is the number of tasks, and cachedNum counts
     * tasks in FINISH status. Only positive sizes are summed. Example: tasks of 10 MB finished, 0
     * pending and 5 MB finished give cacheNum 3, cachedNum 2 and 15 MB. Earliest createTime is
     * tracked the same way as for classrooms.
     */
    private void calculationCourseCacheNumAndCacheSizeAndCreateTime(List<CacheLessonBean> cacheLessonBeanList, CacheCourseBean cacheCourseBean) {
        cacheCourseBean.totalNum = cacheCourseBean.courseDB.cacheNum;
        cacheCourseBean.cacheNum = cacheLessonBeanList.size();
        for (CacheLessonBean lessonBean : cacheLessonBeanList) {
            if (lessonBean.downloadTaskDbModel.status == DownloadTaskUtil.FINISH) {
                cacheCourseBean.cachedNum++;
            }

            if (lessonBean.cacheSize > 0) {
                cacheCourseBean.cacheSize += lessonBean.cacheSize;
            }

            if (cacheCourseBean.createTime == 0 || lessonBean.createTime < cacheCourseBean.createTime) {
                cacheCourseBean.createTime = lessonBean.createTime;
            }
        }
    }

    /**
     * Produces one course bean per distinct course id, carrying only courseId and its lessons;
     * everything else is filled in by createCourseCacheData.
     */
    private List<CacheCourseBean> getCacheCourseBeanList(ArrayList<CacheLessonBean> cacheLessonBeanList) {
        SparseArray<ArrayList<CacheLessonBean>> cacheLessonMap = createCourseMap(cacheLessonBeanList);
        List<CacheCourseBean> list = new ArrayList<>();
        for (int i = 0; i < cacheLessonMap.size(); i++) {
            CacheCourseBean cacheCourseBean = new CacheCourseBean();
            cacheCourseBean.courseId = cacheLessonMap.keyAt(i);
            cacheCourseBean.cacheLessonList = cacheLessonMap.valueAt(i);
            list.add(cacheCourseBean);
        }
        return list;
    }

    /**
     * Groups tasks by course id, keeping each course's tasks in the order the query returned them.
     */
    private SparseArray<ArrayList<CacheLessonBean>> createCourseMap(ArrayList<CacheLessonBean> cacheLessonBeanList) {
        SparseArray<ArrayList<CacheLessonBean>> cacheLessonMap = new SparseArray<>();
        for (CacheLessonBean cacheLessonBean : cacheLessonBeanList) {
            ArrayList<CacheLessonBean> lessonList = cacheLessonMap.get(cacheLessonBean.courseId);
            if (lessonList == null) {
                lessonList = new ArrayList<>();
                cacheLessonMap.put(cacheLessonBean.courseId, lessonList);
            }
            lessonList.add(cacheLessonBean);
        }
        return cacheLessonMap;
    }

    /**
     * Returns null rather than an empty list when the user has no tasks. Media URLs and on-disk
     * size are looked up only for tasks with a positive mediaId; others keep the bean's default
     * size.
     */
    public ArrayList<CacheLessonBean> getCacheLessonBeanList() {
        List<DownloadTaskDbModel> list = getDownloadTaskModelByLessonDownload();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        ArrayList<CacheLessonBean> cacheLessonBeanList = new ArrayList<>();
        for (DownloadTaskDbModel downloadTaskDbModel : list) {
            CacheLessonBean cacheLessonBean = new CacheLessonBean();
            cacheLessonBean.courseId = downloadTaskDbModel.courseId;
            cacheLessonBean.lessonId = downloadTaskDbModel.lessonId;
            cacheLessonBean.createTime = downloadTaskDbModel.createTime;
            cacheLessonBean.downloadTaskDbModel = downloadTaskDbModel;
            if (downloadTaskDbModel.mediaId > 0) {
                cacheLessonBean.mediaDownloadUrlDBList = getMediaDownloadUrlDBListByMediaId(downloadTaskDbModel.mediaId);
                calculationDownloadedLessonSize(downloadTaskDbModel, cacheLessonBean);
            }
            cacheLessonBeanList.add(cacheLessonBean);
        }
        return cacheLessonBeanList;
    }

    public List<MediaDownloadUrlDB> getMediaDownloadUrlDBListByMediaId(int mediaId) {
        return mAppDatabase.getMediaDownloadUrlDao().getByMediaId(mediaId);
    }

    private void calculationDownloadedLessonSize(DownloadTaskDbModel downloadTaskDbModel, CacheLessonBean cacheLessonBean) {
        cacheLessonBean.cacheSize = getDownloadedLessonSize(downloadTaskDbModel.mediaId, downloadTaskDbModel.mediaType);
    }

    /**
     * Filtered by the user id captured at construction.
     */
    public List<DownloadTaskDbModel> getDownloadTaskModelByLessonDownload() {
        return mAppDatabase.getLessonDownloadDao().getDownloadTaskModelByLessonDownload(mUserId);
    }

    /**
     * Returns 0 when there is no path for the media or its folder does not exist; otherwise it
     * returns the recursive size of the folder.
     */
    public long getDownloadedLessonSize(int mediaId, MediaType mediaType) {
        Log.d(TAG, "getDownloadedLessonSize: " + mediaId);
        File path = getMediaFilePath(mediaId, mediaType);
        Log.d(TAG, "path: " + path);
        if (path == null || !path.exists()) {
            return 0L;
        } else {
            long cacheSize = getCacheSize(path);
            Log.d(TAG, "cacheSize: " + cacheSize);
            return cacheSize;
        }
    }

    /**
     * Adds file lengths, recursing into subdirectories so nested segment folders are included.
     */
    public long getCacheSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        for (File f : fileList) {
            size += f.isDirectory() ? getCacheSize(f) : f.length();
        }
        return size;
    }

    /**
     * A mediaId of 0 or a null type yields no path. m3u8 media map to the m3u8 folder, and every
     * other type maps to the PPT folder.
     */
    public File getMediaFilePath(int mediaId, MediaType mediaType) {
        if (mediaId == 0 || mediaType == null) {
            return null;
        }
        return mediaType == MediaType.m3u8 ? getM3u8FilePath(mediaId) : getPPTFilePath(mediaId);
    }

    public File getM3u8FilePath(int mediaId) {
        return PathHelper.getM3u8FilePath(mTargetHost, mediaId);
    }

    public File getPPTFilePath(int mediaId) {
        return PathHelper.getPPTFilePath(mTargetHost, mediaId);
    }


    /**
     * Removes only this user's lesson download rows for the course.
     */
    public void clearLocalCacheByCourseId(int courseId) {
        AppDatabase.getInstance().getLessonDownloadDao().deleteByUserIdAndCourseId(mUserId, courseId);
    }

    /**
     * Loads the user's download rows for lessons in the classroom and deletes them in one call,
     * skipping the delete when there are none.
     */
    public void clearClassRoomCoursesCache(int classroomId) {
        List<LessonDownloadDB> lessonDownloadDBList = AppDatabase.getInstance().getLessonDownloadDao().getByUserIdForClassroomId(mUserId, classroomId);
        if (CollectionUtils.isEmpty(lessonDownloadDBList)) {
            return;
        }

        AppDatabase.getInstance().getLessonDownloadDao().delete(lessonDownloadDBList);
    }
}
