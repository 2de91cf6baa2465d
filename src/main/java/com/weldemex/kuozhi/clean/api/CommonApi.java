/*
 * Declares general-purpose Retrofit calls: requests to caller-supplied URLs, uploads of a prebuilt
 * RequestBody, install registration and attachment lookup. A @Url argument is resolved against the
 * base URL, and an absolute one replaces it, so these calls can reach any host.
 */
package com.weldemex.kuozhi.clean.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonApi {

    @GET
    Observable<ResponseBody> requestUrl(@Url() String url);

    @GET
    Observable<String> requestUrlToString(@Url() String url);

    @POST("upload/default")
    Observable<HashMap<String, String>> uploadImage(@Body RequestBody image);

    @POST("files")
    Observable<JsonObject> uploadImage_v3(@Body RequestBody image);

    /**
     * The caller builds the RequestBody, so the content type and encoding are set there and not
     * here.
     */
    @POST
    Observable<ResponseBody> upload(@Url String uploadUrl, @Body RequestBody file);

    @POST("http://open.appvendor.example/mobstat/installed")
    @FormUrlEncoded
    Observable<Boolean> registerMobileInstalled(@FieldMap Map<String, String> params);

    @GET("course/{courseId}/attachments/{fileId}")
    Observable<HashMap<String, String>> getAttachment(
            @Path("courseId") int courseId,
            @Path("fileId") int fileId,
            @Query("targetType") String targetType,
            @Query("targetId") int targetId
    );

    /**
     * Overload of requestUrl that form-encodes the map into a POST body instead of issuing a GET;
     * Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> requestUrl(@Url String url, @FieldMap Map<String, String> fields);
}
