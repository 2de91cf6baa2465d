/*
 * Builds the cache screen's catalog of sections and lessons, either from the server or from the
 * copy saved in shared preferences, and hands it to the view as an ordered map from each section
 * to its lessons. Both sources run the same steps: convert flattens the tree, handleLessons marks
 * which lessons can be cached and attaches any local download record, and the course's cacheable
 * total is written to its Room row. The cacheNum field is shared state that this sequence resets
 * and then fills. Other requests start a lesson download, fetch the course membership for one
 * lesson, and report cached size against free storage.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog;

import android.util.Log;
import android.util.SparseArray;

import com.blankj.utilcode.util.FileUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.UserApi;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.db.CourseDB;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.biz.service.course.CourseService;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.clean.module.course.task.catalog.bean.CourseItemType;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.CacheHelper;
import com.weldemex.kuozhi.clean.utils.CollectionUtils;
import com.weldemex.kuozhi.clean.utils.ConvertUtilsEx;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.biz.SharedPrefsHelper;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;
import com.weldemex.kuozhi.v3.download.LessonDownloadManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;

import utils.DeviceUtils;
import utils.ToastUtils;

public class CourseCacheManagerPresenter extends BaseRecyclePresenter implements CourseCacheManagerContract.Presenter {

    /**
     * Course whose catalog is fetched, whose saved catalog is read and whose database row receives
     * the cacheable count; setCourseProject changes it for the next subscribe.
     */
    private int mCourseProjectId;

    private CourseCacheManagerContract.View mView;

    private boolean mFromCache;

    private CacheHelper mCacheHelper;

    private CourseService mCourseService;

    /**
     * Running count of cacheable lessons across all sections, zeroed by handleLessons and
     * incremented by filterLesson.
     */
    private int cacheNum;

    private int mUserId;

    public CourseCacheManagerPresenter(CourseCacheManagerContract.View view, int projectId, boolean fromCache) {
        this.mCourseService = new CourseServiceImpl();
        this.cacheNum = 0;
        this.mView = view;
        this.mCourseProjectId = projectId;
        this.mFromCache = fromCache;
        this.mCacheHelper = new CacheHelper();
        // The user id is read once here and later used to look up this user's download records in
        // loadLocalLessonStatus.
        mUserId = ApiTokenUtils.getUserInfo().id;

    }

    @Override
    public void setCourseProject(int courseProject) {
        this.mCourseProjectId = courseProject;
    }

    @Override
    public void subscribe() {
        // Opened from the cache list, the locally stored catalog is read; otherwise the server's.
        if (mFromCache) {
            getCourseItemFromCache();
        } else {
            getCourseItemFromNet();
        }
    }

    /**
     * The catalog is converted, annotated and shown inside flatMap, so the view is updated before
     * the subscriber receives the map.
     */
    private void getCourseItemFromNet() {
        mCourseService.getCourseItemWithLessons(mCourseProjectId, WeldemexApp.app.token, "tree")
                .flatMap(courseItemBeen -> {
                    Map<CourseItemBean, List<CourseItemBean>> treeData = convert(courseItemBeen);
                    handleLessons(treeData);
                    mView.showCourseTasks(treeData);
                    return Observable.just(treeData);
                }).subscribe(new SubscriberProcessor());
    }

    private void getCourseItemFromCache() {
        // Reading preferences, converting and annotating all run inside create, so an exception in
        // any of them reaches onError and shows a load-failure toast instead of the list.
        Observable.create((Observable.OnSubscribe<Map<CourseItemBean, List<CourseItemBean>>>) subscriber -> {
            Map<CourseItemBean, List<CourseItemBean>> treeData = convert(SharedPrefsHelper.getCourseCacheData(mCourseProjectId));
            handleLessons(treeData);
            subscriber.onNext(treeData);
            subscriber.onCompleted();
        }).compose(RxUtils.switch2Main())
                .subscribe(new Observer<Map<CourseItemBean, List<CourseItemBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showToast("加载数据失败");
                    }

                    @Override
                    public void onNext(Map<CourseItemBean, List<CourseItemBean>> courseItemBeanListMap) {
                        mView.showCourseTasks(courseItemBeanListMap);
                    }
                });
    }


    /**
     * Order matters: filterLesson must clear supportCache before loadLocalLessonStatus counts only
     * the cacheable lessons. The total is counted afresh on each load and saved once, after every
     * section.
     */
    private void handleLessons(Map<CourseItemBean, List<CourseItemBean>> courseItemBeanListMap) {

        cacheNum = 0;
        for (Map.Entry<CourseItemBean, List<CourseItemBean>> entry : courseItemBeanListMap.entrySet()) {
            filterLesson(entry.getValue());
            loadLocalLessonStatus(entry.getKey(), entry.getValue());
        }

        updateCourseCacheNum(cacheNum);
    }

    private void updateCourseCacheNum(int cacheNum) {
        // Only an existing course row is updated; when this course has no row, the count is not
        // stored.
        CourseDB courseDB = AppDatabase.getInstance().getCourseDao().getByCourseId(mCourseProjectId);
        if (courseDB != null) {
            courseDB.cacheNum = cacheNum;
            AppDatabase.getInstance().getCourseDao().save(courseDB);
        }
    }

    /**
     * Clears supportCache for lessons that cannot be cached and counts the ones that pass; it
     * never sets the flag to true, so a passing lesson keeps whatever value it already had.
     */
    private void filterLesson(List<CourseItemBean> lessonList) {

        for (CourseItemBean item : lessonList) {

            CourseTaskBean task = item.task;

            Log.d("filterLesson", item.title + "==>" + item.type + "==>" + (task == null ? "" : task.type));

            if (task == null) {
                item.supportCache = false;
                continue;
            }

            String taskType = task.type;

            // A lesson passes as a published self-hosted cloud video, a published ppt, or a live
            // task whose replay video has been generated.
            if (taskType.equals("video") && "published".equals(task.status) && "self".equals(task.mediaSource) && "cloud".equals(item.task.getMediaStorage())
                    || taskType.equals("ppt") && "published".equals(task.status) || taskType.equals("live") && "videoGenerated".equals(task.getReplayStatus())
                    || item.type.equals("chapter") && item.type.equals("unit")) {

                // A lesson of a passing type is still refused when its uploaded file is stored
                // locally, and such a lesson is not counted.
                if (task.uploadFile != null && "local".equals(task.uploadFile.storage)) {
                    item.supportCache = false;
                    continue;
                }

                cacheNum++;
            } else {
                item.supportCache = false;
            }
        }

    }

    /**
     * Sets the section's cacheNum to the number of its lessons with supportCache set, then looks
     * up download records for those lessons' task ids and stores each record on its lesson.
     * Example: three cacheable lessons with records for two of them give cacheNum 3 and cachedNum
     * 2.
     */
    public void loadLocalLessonStatus(CourseItemBean item, List<CourseItemBean> source) {
        List<CourseItemBean> filterSource = new ArrayList<>();
        for (CourseItemBean lesson : source) {
            if (lesson.supportCache) {
                filterSource.add(lesson);
            }
        }
        item.cacheNum = filterSource.size();
        if (CollectionUtils.isEmpty(filterSource)) {
            return;
        }

        int[] ids = new int[filterSource.size()];
        int idsIndex = 0;
        for (CourseItemBean lesson : filterSource) {
            ids[idsIndex] = lesson.task.id;
            idsIndex++;
            // Cleared first so that a lesson whose record is gone does not keep a model from an
            // earlier load.
            lesson.task.m3u8Model = null;
        }
        // ALL is passed so that records in any state come back; the result is keyed by task id.
        SparseArray<DownloadTaskDbModel> downloadTaskList = DownloadTaskUtil.getM3U8ModelList(ids, mUserId, DownloadTaskUtil.ALL);
        item.cachedNum = 0;
        if (downloadTaskList != null && downloadTaskList.size() != 0) {
            for (CourseItemBean lesson : filterSource) {
                lesson.task.m3u8Model = downloadTaskList.get(lesson.task.id);
                if (lesson.task.m3u8Model != null) {
                    item.cachedNum++;
                }
            }
        }
    }

    /**
     * Turns the server tree into an insertion-ordered map from each section to its flat lesson
     * list, and returns an empty map for null or empty input. A single top-level node with isExist
     * 0 is treated as a wrapper: its children become the sections and their children's tasks are
     * flattened. Otherwise each top-level node is a section whose children and units are flattened
     * by sortAdapterItemsWithUnit.
     */
    public static Map<CourseItemBean, List<CourseItemBean>> convert(List<CourseItemBean> courseCatalogueList) {

        Map<CourseItemBean, List<CourseItemBean>> maps = new LinkedHashMap<>();

        if (courseCatalogueList == null || courseCatalogueList.size() == 0) {
            return maps;
        }

        if (courseCatalogueList.size() == 1 && courseCatalogueList.get(0).isExist == 0) {
            CourseItemBean rootItem = courseCatalogueList.get(0);

            for (CourseItemBean subCatatlogue : rootItem.children) {
                maps.put(subCatatlogue, sortAdapterItems(subCatatlogue.children));
            }
        } else {
            for (CourseItemBean subCatalogue : courseCatalogueList) {
                maps.put(subCatalogue, sortAdapterItemsWithUnit(subCatalogue.children));
            }
        }

        return maps;
    }

    /**
     * A child with isExist 1 is itself added before its units' lessons; every child, whether added
     * or not, gets a unitLessonList holding only the lessons from its own units.
     */
    public static List<CourseItemBean> sortAdapterItemsWithUnit(List<CourseItemBean> source) {
        List<CourseItemBean> lessons = new ArrayList<>();
        for (CourseItemBean item : source) {
            if (item.isExist == 1) {
                lessons.add(item);
            }
            List<CourseItemBean> unitLessons = new ArrayList<>();
            for (CourseItemBean unit : item.children) {
                List<CourseItemBean> unitItemList = getSortedTasks(unit.tasks, unit.number);
                unitLessons.addAll(unitItemList);
                lessons.addAll(unitItemList);
            }
            item.unitLessonList = unitLessons;
        }
        return lessons;
    }

    public static List<CourseItemBean> sortAdapterItems(List<CourseItemBean> source) {
        List<CourseItemBean> lessons = new ArrayList<>();
        for (CourseItemBean item : source) {
            lessons.addAll(getSortedTasks(item.tasks, item.number));
        }
        return lessons;
    }

    public static List<CourseItemBean> getSortedTasks(List<CourseTaskBean> tasks, int number) {
        List<CourseItemBean> lessonList = new ArrayList<>();
        int index = 0;
        // When the first task is in preparation mode and another task follows, the first two are
        // swapped. Example: tasks [prep, A, B] give lessons [A, prep, B], and the loop then starts
        // at index 2.
        if (tasks.size() > 1 && "preparation".equals(tasks.get(0).mode)) {
            lessonList.add(CourseItemBean.convert(tasks.get(1), number, CourseItemType.LESSON.toString()));
            lessonList.add(CourseItemBean.convert(tasks.get(0), number, CourseItemType.LESSON.toString()));
            index = 2;
        }
        for (int i = index; i < tasks.size(); i++) {
            // Only reached for index 0 when no swap happened; a null mode on the first task is set
            // to the lesson type before conversion.
            if (i == 0 && tasks.get(i).mode == null) {
                tasks.get(i).mode = CourseItemType.LESSON.toString();

            }
            lessonList.add(CourseItemBean.convert(tasks.get(i), number, CourseItemType.LESSON.toString()));
        }
        return lessonList;
    }

    @Override
    public void download(CourseItemBean item, int definition) {
        // A null item only shows a toast; a non-null item must carry a task, since its id is read
        // next.
        if (item == null) {
            ToastUtils.showShort(R.string.task_is_not_exist);
            return;
        }

        Log.d("download", "download: " + item.task.id);

        LessonDownloadManager.downloadLesson(item.task.id, definition);
    }

    @Override
    public void getCourseMember(int courseId, int lessonId) {
        // Each of the three outcomes below dismisses the loading dialog opened here.
        mView.showLoadingDialog("");
        HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(UserApi.class)
                .getCourseMember(courseId)
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<CourseMember>(mSubscriptions) {
            @Override
            public void onError(String errorJson) {
                // The raw-error path keeps the base handling and only adds the dismissal, while
                // the structured-error path below instead reports the message to the view for this
                // lesson.
                super.onError(errorJson);
                mView.dismissLoadingDialog("");
            }

            @Override
            public void onError(ErrorResult.Error error) {
                mView.dismissLoadingDialog("");
                mView.setCourseMemberError(lessonId, error.message);
            }

            @Override
            public void onNext(CourseMember courseMember) {
                mView.dismissLoadingDialog("");
                mView.setCourseMember(lessonId, courseMember);
            }
        });
    }

    @Override
    public void getFreeSpaceInfo() {
        Observable.<String>create(emitter -> {

            // Cached size is the combined length of the m3u8 and ppt cache paths for index 0, and
            // a negative total is shown as 0.
            long freeSize = DeviceUtils.getDeviceFreeSize();
            long cacheSize = FileUtils.getLength(mCacheHelper.getM3u8FilePath(0)) + FileUtils.getLength(mCacheHelper.getPPTFilePath(0));
            // The message shows cached size over remaining free space, both converted from bytes
            // to readable units.
            emitter.onNext(String.format("已经缓存%s / 剩余%s空间", ConvertUtilsEx.convertFromBytes(cacheSize < 0 ? 0 : cacheSize),
                    ConvertUtilsEx.convertFromBytes(freeSize)));
            emitter.onCompleted();
        }, Emitter.BackpressureMode.LATEST).compose(RxUtils.switch2Main())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        mView.updateFreeSpaceInfo(s);
                    }
                });
    }
}
