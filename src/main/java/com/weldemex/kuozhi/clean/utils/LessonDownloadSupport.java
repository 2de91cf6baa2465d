/*
 * Finds the locally stored download record for a lesson and pulls PPT image URLs out of it. Two
 * storage backends are supported: when isSupportNewLessonDownload is true the record comes from
 * DownloadTaskUtil, otherwise a legacy M3U8DbModel row is read and copied into a
 * DownloadTaskDbModel. As a result, callers always receive the same DownloadTaskDbModel shape, or
 * null when nothing is stored.
 */
package com.weldemex.kuozhi.clean.utils;

import android.text.TextUtils;

import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.bean.m3u8.M3U8DbModel;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;
import com.weldemex.kuozhi.v3.util.M3U8Util;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import utils.GsonUtils;

public class LessonDownloadSupport {

    /**
     * Returns null when no record exists. In the legacy branch only the user, course, finish
     * status, download counts and play list are copied, and finish is mapped onto status.
     */
    public static DownloadTaskDbModel queryM3U8ModelForFinish(int userId, int lessonId) {
        DownloadTaskDbModel model = null;
        // The same version check selects the backend in both query methods, so they always read
        // from the same store.
        if (isSupportNewLessonDownload()) {
            model = DownloadTaskUtil.queryM3U8Model(userId, lessonId, 1);
        } else {
            M3U8DbModel m3U8DbModel = M3U8Util.queryM3U8Model(WeldemexApp.app, userId, lessonId, WeldemexApp.app.domain, 1);
            if (m3U8DbModel != null) {
                model = new DownloadTaskDbModel();
                model.userId = userId;
                model.courseId = m3U8DbModel.courseId;
                model.status = m3U8DbModel.finish;
                model.downNum = m3U8DbModel.downloadNum;
                model.totalNum = m3U8DbModel.totalNum;
                model.playList = m3U8DbModel.playList;
            }
        }

        return model;
    }

    public static ArrayList<String> getPPTUrls(int lessonId) {
        int userId = UserHelper.getUserId();
        // A user id of zero or below means no signed-in user, so there is nothing to look up.
        if (userId <= 0) {
            return null;
        }

        DownloadTaskDbModel model = null;
        if(isSupportNewLessonDownload()) {
            model = DownloadTaskUtil.queryM3U8Model(userId, lessonId, 1);
        }else {
            M3U8DbModel m3U8DbModel = M3U8Util.queryM3U8Model(WeldemexApp.app, userId, lessonId, WeldemexApp.app.domain, 1);
            if (m3U8DbModel != null) {
                model = new DownloadTaskDbModel();
                model.userId = userId;
                model.courseId = m3U8DbModel.courseId;
                model.status = m3U8DbModel.finish;
                model.downNum = m3U8DbModel.downloadNum;
                model.totalNum = m3U8DbModel.totalNum;
                model.playList = m3U8DbModel.playList;
                // Legacy rows carry no media type, so one is inferred from the play list. If it
                // starts with "[" it is treated as a JSON array of PPT pages; for example,
                // ["p1.png","p2.png"] becomes ppt and any other text becomes m3u8.
                model.mediaType = !TextUtils.isEmpty(m3U8DbModel.playList) && m3U8DbModel.playList.startsWith("[") ? MediaType.ppt : MediaType.m3u8;
            }
        }

        // Only a PPT record with a non-empty play list yields URLs; any video record returns null,
        // as does a missing record.
        if(model == null || TextUtils.isEmpty(model.playList) || model.mediaType != MediaType.ppt) {
            return null;
        }
        // The play list holds a JSON array of strings, and it is parsed as-is into the returned
        // list.
        return GsonUtils.parseJson(model.playList, new TypeToken<ArrayList<String>>(){});
    }

    public static boolean isSupportNewLessonDownload() {
        return CompatibleUtils.isSupportVersion(3);
    }

}
