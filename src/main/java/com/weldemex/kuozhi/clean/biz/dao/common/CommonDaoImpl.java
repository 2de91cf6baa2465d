/*
 * Builds each general request from HttpUtils.getInstance() and CommonApi and composes the
 * Observable with RxUtils.switch2Main(). Only uploadImage_v3 and uploadImage set a token header,
 * and only uploadImage_v3 calls baseOnApi(). The requestUrl overload that takes headers adds each
 * caller header instead. Multipart bodies are assembled here before the API call: through
 * imageBody for images and inline for uploadQiuniu.
 */
package com.weldemex.kuozhi.clean.biz.dao.common;

import com.weldemex.kuozhi.clean.api.CommonApi;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Plain requests, uploads and attachment lookups through CommonApi.
 */
public class CommonDaoImpl implements CommonDao {

    @Override
    public Observable<ResponseBody> requestUrl(String url) {
        return HttpUtils.getInstance()
                .createApi(CommonApi.class)
                .requestUrl(url)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<String> requestUrlToString(String url) {
        return HttpUtils.getInstance()
                .createApi(CommonApi.class)
                .requestUrlToString(url)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ResponseBody> requestUrl(String url, Map<String, String> params) {
        return HttpUtils.getInstance()
                .createApi(CommonApi.class)
                .requestUrl(url, params)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ResponseBody> requestUrl(String url, Map<String, String> headers, Map<String, String> params) {
        // Kept in a variable so that the headers added in the loop and the later createApi act on
        // one object.
        HttpUtils httpUtils = HttpUtils.getInstance();
        // Each entry goes through addTokenHeader(key, value) and its return value is ignored, so
        // this relies on the call changing httpUtils itself. An empty map adds nothing, and a null
        // map throws NullPointerException before any request is made.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            httpUtils.addTokenHeader(header.getKey(), header.getValue());
        }
        return httpUtils.createApi(CommonApi.class)
                .requestUrl(url, params)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Boolean> mobileRegisterInstalled(Map<String, String> params) {
        return HttpUtils.getInstance()
                .createApi(CommonApi.class)
                .registerMobileInstalled(params)
                .compose(RxUtils.switch2Main());
    }

    /**
     * The token comes first and baseOnApi() is set, unlike in uploadImage; both send the same body
     * from imageBody.
     */
    @Override
    public Observable<JsonObject> uploadImage_v3(String token, File file) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(CommonApi.class)
                .uploadImage_v3(imageBody(file))
                .compose(RxUtils.switch2Main());
    }

    /**
     * The older upload sends only the token header, and the answer arrives as a string map.
     */
    @Override
    public Observable<HashMap<String, String>> uploadImage(File file, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(CommonApi.class)
                .uploadImage(imageBody(file))
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ResponseBody> uploadQiuniu(String uri, RequestBody file, String fileName) {
        // Wraps the caller's ready body as the single form part "file" named fileName; the part
        // keeps the body's own media type.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, file)
                .build();
        // No token header is added; uri goes to CommonApi.upload as the target.
        return HttpUtils.getInstance()
                .createApi(CommonApi.class)
                .upload(uri, body)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<HashMap<String, String>> getAttachment(int courseId, int fileId, String type, int targetId, String targetType) {
        // No token header is sent; the map is whatever CommonApi.getAttachment emits.
        return HttpUtils.getInstance()
                .createApi(CommonApi.class)
                .getAttachment(courseId, fileId, type, targetId)
                .compose(RxUtils.switch2Main());
    }

    private static RequestBody imageBody(File file) {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
    }
}
