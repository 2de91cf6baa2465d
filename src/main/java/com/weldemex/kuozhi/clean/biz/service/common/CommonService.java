/*
 * Declares the service counterparts of CommonDao's plain requests, the mobile install report, the
 * older image upload and the multipart upload, without the _v3 image upload. In place of one
 * getAttachment that takes a type, it offers two lookups, by thread and by post, each giving a
 * single string instead of a map.
 */
package com.weldemex.kuozhi.clean.biz.service.common;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public interface CommonService {

    Observable<ResponseBody> requestUrl(String url);

    Observable<String> requestUrlToString(String url);

    Observable<ResponseBody> requestUrl(String url, Map<String, String> params);

    Observable<Boolean> mobileRegisterInstalled(Map<String, String> params);

    Observable<HashMap<String, String>> uploadImage(File file, String token);

    Observable<ResponseBody> requestUrl(String url, Map<String, String> headers, Map<String, String> params);

    Observable<ResponseBody> uploadQiuniu(String uri, RequestBody file, String fileName);

    Observable<String> getAttachmentByThread(int courseId, int fileId, int targetId, String targetType);

    Observable<String> getAttachmentByPost(int courseId, int fileId, int targetId, String targetType);
}
