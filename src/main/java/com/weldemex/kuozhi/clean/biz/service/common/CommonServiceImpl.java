/*
 * Forwards general network work (raw URL requests, install registration, file uploads and
 * attachment lookups) to one CommonDao built in the constructor, mostly returning the DAO's
 * Observable unchanged. Two kinds of method reshape the result. On the v3 path, uploadImage turns
 * the JSON reply into the same code/message map the older upload returns. The two attachment
 * methods pick the "url" entry out of the DAO's attachment map and differ only in the target kind
 * string they send.
 */
package com.weldemex.kuozhi.clean.biz.service.common;

import com.weldemex.kuozhi.clean.biz.dao.common.CommonDao;
import com.weldemex.kuozhi.clean.biz.dao.common.CommonDaoImpl;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Func1;

public class CommonServiceImpl implements CommonService {
    private CommonDao mCommonDao;

    public CommonServiceImpl() {
        mCommonDao = new CommonDaoImpl();
    }

    /**
     * The three requestUrl overloads differ only in whether params and headers are sent, and each
     * maps one-to-one onto the matching DAO overload.
     */
    @Override
    public Observable<ResponseBody> requestUrl(String url) {
        return mCommonDao.requestUrl(url);
    }

    @Override
    public Observable<String> requestUrlToString(String url) {
        return mCommonDao.requestUrlToString(url);
    }

    @Override
    public Observable<ResponseBody> requestUrl(String url, Map<String, String> params) {
        return mCommonDao.requestUrl(url, params);
    }

    @Override
    public Observable<Boolean> mobileRegisterInstalled(Map<String, String> params) {
        return mCommonDao.mobileRegisterInstalled(params);
    }

    @Override
    public Observable<HashMap<String, String>> uploadImage(File file, String token) {
        // The token parameter is ignored in both branches; WeldemexApp.app.token is sent instead.
        if (CompatibleUtils.isSupportVersion(6)) {
            return mCommonDao.uploadImage_v3(WeldemexApp.app.token, file)
                        .flatMap(new Func1<JsonObject, Observable<HashMap<String, String>>>() {
                            @Override
                            public Observable<HashMap<String, String>> call(JsonObject jsonObject) {
                                HashMap<String, String> maps = new HashMap<>();
                                // A reply containing "id" counts as success, giving code "200" and
                                // the uploaded file's uri as message. Without "id" only code "-1"
                                // is set, so get("message") on that map returns null.
                                if (jsonObject.get("id") != null) {
                                    maps.put("code", "200");
                                    // If "id" is present but "uri" is not, get returns null and
                                    // getAsString throws, failing the stream.
                                    maps.put("message", jsonObject.get("uri").getAsString());
                                } else {
                                    maps.put("code", "-1");
                                }

                                return Observable.just(maps);
                            }
                        });
        } else {
            // The older DAO upload already yields the code/message map, so no conversion is
            // applied.
            return mCommonDao.uploadImage(file, WeldemexApp.app.token);
        }
    }

    @Override
    public Observable<ResponseBody> requestUrl(String url, Map<String, String> headers, Map<String, String> params) {
        return mCommonDao.requestUrl(url, headers, params);
    }

    @Override
    public Observable<ResponseBody> uploadQiuniu(String uri, RequestBody file, String fileName) {
        // The caller's RequestBody and fileName pass to the DAO unchanged.
        return mCommonDao.uploadQiuniu(uri, file, fileName);
    }

    @Override
    public Observable<String> getAttachmentByThread(int courseId, int fileId, int targetId, String targetType) {
        // The literal "course.thread" is what separates this method from getAttachmentByPost,
        // which sends "course.thread.post"; the other arguments go in the same order.
        return mCommonDao.getAttachment(courseId, fileId, "course.thread", targetId, targetType)
                        .flatMap(new Func1<Map<String, String>, Observable<String>>() {
                            @Override
                            public Observable<String> call(Map<String, String> attachment) {
                                // Emits only the "url" entry; if the map lacks it, the stream
                                // emits null rather than an error.
                                return Observable.just(attachment.get("url"));
                            }
                        });
    }

    @Override
    public Observable<String> getAttachmentByPost(int courseId, int fileId, int targetId, String targetType) {
        return mCommonDao.getAttachment(courseId, fileId, "course.thread.post", targetId, targetType)
                        .flatMap(new Func1<Map<String, String>, Observable<String>>() {
                            @Override
                            public Observable<String> call(Map<String, String> attachment) {
                                // Same extraction as the thread variant: only "url" is emitted,
                                // null when absent.
                                return Observable.just(attachment.get("url"));
                            }
                        });
    }

}
