package com.weldemex.kuozhi.v3.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.clean.api.LessonApi;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.component.service.LessonDownloadService;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;

/**
 * Starts lesson downloads and opens cached lessons. The lesson's data is kept in the old local
 * cache ("lesson", "lesson-" + id) so a cached lesson opens without the network.
 */
public class LessonDownloadManager {

    /**
     * Fetches the lesson, records the task and hands it to the download service.
     */
    public static void downloadLesson(int lessonId, int definition) {
        HttpUtils.getInstance().baseOnApi()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(LessonApi.class)
                .getTask(lessonId)
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<LessonItemBean>() {
                    @Override
                    public void onNext(LessonItemBean lessonItemBean) {
                        saveLessonData(lessonItemBean);
                        MediaType type = "ppt".equals(lessonItemBean.type) ? MediaType.ppt : MediaType.m3u8;
                        DownloadTaskUtil.saveDownloadTaskModel(WeldemexApp.app, lessonItemBean.id,
                                UserHelper.getUserId(), lessonItemBean.courseId, type);
                        LessonDownloadService.startDown(WeldemexApp.app, lessonItemBean, type, definition);
                    }
                });
    }

    public static void saveLessonData(LessonItemBean lessonItemBean) {
        SqliteUtil.getUtil(WeldemexApp.app).saveLocalCache("lesson", "lesson-" + lessonItemBean.id,
                new Gson().toJson(lessonItemBean));
    }

    /**
     * Opens the lesson screen for a cached lesson, with the lesson as it was saved.
     */
    public static void watchCacheLesson(Context context, int lessonId) {
        LessonItemBean lessonItemBean = SqliteUtil.getUtil(context).queryForObj(new TypeToken<LessonItemBean>() {
        }, "where type=? and key=?", "lesson", "lesson-" + lessonId);
        CoreEngine.create(context).runNormalPlugin("LessonActivity", context, startIntent -> {
            startIntent.putExtra("lessonId", lessonId);
            startIntent.putExtra("courseId", lessonItemBean == null ? 0 : lessonItemBean.courseId);
            startIntent.putExtra("lesson_item", lessonItemBean);
            startIntent.putExtra("member_state", true);
        });
    }
}
