/*
 * Declares Retrofit endpoints for the school site: site settings, push tokens, banners, device
 * registration, suggestions, system info and HTML5 version lookup, plus parse for fetching any URL
 * as a raw body. Plain and _v3 calls use different paths and often different result types. For
 * example, registDevice yields a Boolean but registDevice_v3 yields a JsonObject.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.SchoolBanner;
import com.weldemex.kuozhi.clean.bean.SchoolBean;
import com.weldemex.kuozhi.clean.bean.SystemInfo;
import com.weldemex.kuozhi.clean.bean.Token;
import com.weldemex.kuozhi.clean.bean.htmlapp.AppH5MetaBean;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface SchoolApi {

    @GET("School/getSchoolSite")
    Observable<ResponseBody> getSchoolSite();

    /**
     * Both types[] query entries are fixed in the path, so this call always asks for the site and
     * mobile groups together.
     */
    @GET("settings?types[0]=site&types[1]=mobile")
    Observable<SchoolBean> getSchoolSite_v3();

    @GET("mobileschools/token")
    Observable<Token> getSchoolToken();

    @GET("app/push_token")
    Observable<Token> getSchoolToken_v3();

    @GET("School/getSchoolBanner")
    @Headers("Cache-Control: 1")
    Observable<List<SchoolBanner>> getBanner();

    @FormUrlEncoded
    @POST("School/registDevice")
    Observable<Boolean> registDevice(@FieldMap Map<String, String> info);

    @POST("app/devices")
    @FormUrlEncoded
    Observable<JsonObject> registDevice_v3(@FieldMap Map<String, String> info);

    @FormUrlEncoded
    @POST("School/sendSuggestion")
    Observable<Boolean> sendSuggestion(
            @Field("info") String info,
            @Field("type") String type,
            @Field("contact") String contact);

    @FormUrlEncoded
    @POST("app/suggestions")
    Observable<JsonObject> sendSuggestion_v3(
            @Field("info") String info,
            @Field("type") String type,
            @Field("contact") String contact);

    @GET("systeminfo?version=2")
    Observable<SystemInfo> getSystemInfo();

    /**
     * The absolute URL replaces the base URL, and appCode fills only part of the last segment:
     * appCode abc gives version/abc-html5-main.
     */
    @GET("http://www.appvendor.example/version/{appCode}-html5-main")
    Observable<AppH5MetaBean> getH5Version_v3(@Path("appCode") String appCode);

    /**
     * The plugin argument is sent under the query name code.
     */
    @GET("mobile/{appCode}/version")
    Observable<AppH5MetaBean> getH5Version(@Path("appCode") String appCode, @Query("code") String plugin);

    @GET
    Observable<ResponseBody> parse(@Url() String path);
}
