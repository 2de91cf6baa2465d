package com.weldemex.kuozhi.v3.download;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.api.CourseApi;
import com.weldemex.kuozhi.clean.api.LessonApi;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.db.CourseDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.component.service.LessonDownloadService;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseCacheManagerPresenter;
import com.weldemex.kuozhi.clean.module.course.tasks.ppt.PPTLessonActivity;
import com.weldemex.kuozhi.clean.module.main.study.LessonVideoPlayerActivity;
import com.weldemex.kuozhi.clean.utils.LessonDownloadSupport;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.weldemex.kuozhi.clean.utils.biz.SharedPrefsHelper;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.exceptions.Exceptions;
import utils.ToastUtils;

/**
 * Starts lesson downloads and opens cached lessons. The lesson's data is kept in the old local
 * cache ("lesson", "lesson-" + id) so a cached lesson opens without the network.
 */
public class LessonDownloadManager {

    /**
     * Fetches the lesson and its course, keeps the course (its row and catalogue, which the cache
     * list and the offline cache manager read), records the task and hands it to the download
     * service.
     */
    public static void downloadLesson(int lessonId, int definition) {
        // Both requests carry the token as it is when this runs.
        HttpUtils.getInstance().baseOnApi()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(LessonApi.class)
                .getTask(lessonId)
                .flatMap(lessonItemBean -> HttpUtils.getInstance().baseOnApi()
                        .addTokenHeader(WeldemexApp.app.token)
                        .createApi(CourseApi.class)
                        .getCourse(lessonItemBean.courseId)
                        .map(courseProject -> {
                            // saveCourseData blocks on a network call, so this map must not run on
                            // the main thread.
                            try {
                                saveCourseData(courseProject);
                            } catch (IOException e) {
                                // A failed catalogue read ends the chain with an error, so onNext
                                // never starts the download.
                                throw Exceptions.propagate(e);
                            }
                            // The lesson, not the course, goes on to onNext.
                            return lessonItemBean;
                        }))
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<LessonItemBean>() {
                    @Override
                    public void onNext(LessonItemBean lessonItemBean) {
                        // Kept before the download starts so watchCacheLesson can open it without
                        // the network.
                        saveLessonData(lessonItemBean);
                        // Anything that is not a PPT is downloaded as HLS.
                        MediaType type = "ppt".equals(lessonItemBean.type) ? MediaType.ppt : MediaType.m3u8;
                        DownloadTaskUtil.saveDownloadTaskModel(WeldemexApp.app, lessonItemBean.id,
                                UserHelper.getUserId(), lessonItemBean.courseId, type);
                        LessonDownloadService.startDown(WeldemexApp.app, lessonItemBean, type, definition);
                    }
                });
    }

    /**
     * Keeps the course's row and catalogue; cacheNum counts its lessons that can be cached.
     */
    private static void saveCourseData(CourseProject courseProject) throws IOException {
        Response<ResponseBody> response = HttpUtils.getInstance().baseOnApi()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(CourseApi.class)
                .getCourseItemWithLessonsSync(courseProject.id, 1, "tree")
                .execute();
        // A failed or empty response leaves the catalogue null: the course row is still saved, but
        // no lessons are counted.
        List<CourseItemBean> catalogue = response.isSuccessful() && response.body() != null
                ? GsonUtils.fromJson(response.body().string(), new TypeToken<List<CourseItemBean>>() {
        }.getType()) : null;
        CourseDB courseDB = new CourseDB().from(courseProject);
        if (catalogue != null) {
            SharedPrefsHelper.saveCourseCacheData(courseProject.id, catalogue);
            // Each cacheable lesson in convert()'s groups adds 1, e.g. two cacheable videos and a
            // PPT add 3.
            for (List<CourseItemBean> lessons : CourseCacheManagerPresenter.convert(catalogue).values()) {
                for (CourseItemBean lesson : lessons) {
                    courseDB.cacheNum += canCache(lesson.task) ? 1 : 0;
                }
            }
        }
        AppDatabase.getInstance().getCourseDao().save(courseDB);
    }

    /**
     * The lessons the cache manager offers: a published self-hosted cloud video, a published PPT
     * or a live with its replay made, unless its file is stored locally.
     */
    private static boolean canCache(CourseTaskBean task) {
        // && binds before ||: a task whose upload file is stored locally is refused whatever its
        // type.
        if (task == null || task.uploadFile != null && "local".equals(task.uploadFile.storage)) {
            return false;
        }
        // A live counts once its replay is made; its status is not checked.
        return "video".equals(task.type) && "published".equals(task.status) && "self".equals(task.mediaSource)
                && "cloud".equals(task.getMediaStorage())
                || "ppt".equals(task.type) && "published".equals(task.status)
                || "live".equals(task.type) && "videoGenerated".equals(task.getReplayStatus());
    }

    public static void saveLessonData(LessonItemBean lessonItemBean) {
        // Type "lesson" and key "lesson-" + id must match getCacheLesson's query.
        SqliteUtil.getUtil(WeldemexApp.app).saveLocalCache("lesson", "lesson-" + lessonItemBean.id,
                new Gson().toJson(lessonItemBean));
    }

    /**
     * The lesson as saveLessonData kept it, or null when it was not kept.
     */
    public static LessonItemBean getCacheLesson(Context context, int lessonId) {
        return SqliteUtil.getUtil(context).queryForObj(new TypeToken<LessonItemBean>() {
        }, "where type=? and key=?", "lesson", "lesson-" + lessonId);
    }

    /**
     * A lesson's download state: the service's while it holds a task for the lesson, else the
     * stored one (finished or not).
     */
    public static int getDownloadStatus(int lessonId, int storedStatus) {
        LessonDownloadService service = LessonDownloadService.getService();
        // -1 means the service holds no task for the lesson; no running service reads the same.
        int status = service == null ? -1 : service.getTaskStatus(lessonId);
        return status == -1 ? storedStatus : status;
    }

    /**
     * Opens a cached lesson with the lesson as it was saved: a PPT lesson shows its downloaded
     * pages, any other plays in the video player, which plays the downloaded play list.
     */
    public static void watchCacheLesson(Context context, int lessonId) {
        LessonItemBean lessonItemBean = getCacheLesson(context, lessonId);
        if (lessonItemBean == null) {
            ToastUtils.showShort(R.string.task_is_not_exist);
            return;
        }
        // Built from the saved lesson so opening it needs no network call.
        CourseTaskBean courseTask = new CourseTaskBean();
        courseTask.id = lessonItemBean.id;
        courseTask.courseId = lessonItemBean.courseId;
        courseTask.title = lessonItemBean.title;
        courseTask.type = lessonItemBean.type;
        CourseDB courseDB = AppDatabase.getInstance().getCourseDao().getByCourseId(lessonItemBean.courseId);
        CourseProject courseProject = new CourseProject();
        courseProject.id = lessonItemBean.courseId;
        // The title stays null when the course row was never saved.
        courseProject.title = courseDB == null ? null : courseDB.title;
        if ("ppt".equals(lessonItemBean.type)) {
            Intent intent = new Intent(context, PPTLessonActivity.class);
            intent.putExtra("task_title", lessonItemBean.title);
            intent.putStringArrayListExtra("ppt_urls", LessonDownloadSupport.getPPTUrls(lessonId));
            intent.putExtra("is_member", true);
            intent.putExtra("course_task", courseTask);
            intent.putExtra("course_project", courseProject);
            context.startActivity(intent);
        } else {
            LessonVideoPlayerActivity.toActivity(context, lessonItemBean, courseTask, courseProject, true);
        }
    }
}
