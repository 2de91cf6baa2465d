/*
 * Declares general requests: fetching any URL as a raw body or a string, with params and headers
 * or without, reporting a mobile install, uploading an image in an older and a _v3 form, uploading
 * a multipart file to a given URI, and looking up an attachment by course, file and target.
 */
package com.weldemex.kuozhi.clean.biz.dao.common;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public interface CommonDao {

    Observable<ResponseBody> requestUrl(String url);

    Observable<String> requestUrlToString(String url);

    Observable<ResponseBody> requestUrl(String url, Map<String, String> params);

    Observable<ResponseBody> requestUrl(String url, Map<String, String> headers, Map<String, String> params);

    Observable<Boolean> mobileRegisterInstalled(Map<String, String> params);

    Observable<JsonObject> uploadImage_v3(String token, File file);

    Observable<HashMap<String, String>> uploadImage(File file, String token);

    Observable<ResponseBody> uploadQiuniu(String uri, RequestBody file, String fileName);

    Observable<HashMap<String, String>> getAttachment(int courseId, int fileId, String type, int targetId, String targetType);
}
