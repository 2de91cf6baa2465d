/*
 * Declares the Retrofit endpoints for instant messaging: sync, conversation lookup for groups,
 * courses, classrooms and users, chat rooms, IM server login, friend lists and IM settings. Many
 * calls come as a plain and a _v3 form that differ in path, field names and result type, so a
 * caller must read each reply as the type its own method declares.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.ChatRoomResult;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.FriendResult;
import com.weldemex.kuozhi.clean.bean.IMFriendBean;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface IMApi {

    /**
     * Posts with no body or fields, and the reply comes back as an untyped JsonObject; sync_v3
     * does the same on a different path.
     */
    @POST("im/sync")
    Observable<JsonObject> sync();

    @POST("im_sync")
    Observable<JsonObject> sync_v3();

    @FormUrlEncoded
    @POST("im/members")
    Observable<JsonObject> getGroupConvNo(@Field("targetId") int targetId,
                                          @Field("targetType") String targetType);

    @POST("courses/{courseId}/im_conversations")
    Observable<JsonObject> getCourseConvNo_v3(@Path("courseId") int courseId);

    @POST("classroom/{classroomId}/im_conversations")
    Observable<JsonObject> getClassroomConvNo_v3(@Path("classroomId") int classroomId);

    @POST("me/users/{userId}/im_conversations")
    Observable<JsonObject> getUserConvNo_v3(@Path("userId") int userId);

    @FormUrlEncoded
    @POST("im/conversations")
    Observable<JsonObject> getUserConvNo(@Field("memberIds") String memberIds);

    @GET("me/chatrooms")
    Observable<ChatRoomResult> getChatRooms();

    @GET("me/chat_rooms")
    Observable<List<ChatRoomResult.ChatRoom>> getChatRooms_v3();

    /**
     * The params map is sent as form fields, and the reply is decoded as a two-level map of
     * strings.
     */
    @FormUrlEncoded
    @POST("im/me/login")
    Observable<HashMap<String, HashMap<String, String>>> getIMServers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("im_login")
    Observable<HashMap<String, HashMap<String, String>>> getIMServers_v3(@FieldMap Map<String, String> params);

    @GET("me/friends")
    Observable<FriendResult> getFriends(@Query("start") int start, @Query("limit") int limit);

    /**
     * The Java parameter named start is sent as offset here, while getFriends sends it as start;
     * start 20 and limit 10 become ?offset=20&limit=10.
     */
    @GET("me/friends")
    Observable<DataPageResult<IMFriendBean>> getFriends_v3(@Query("offset") int start, @Query("limit") int limit);

    @GET("setting/app_im")
    Observable<HashMap<String, String>> getIMSetting();

    @GET("setting/appIm")
    Observable<HashMap<String, String>> getIMSetting_v3();

}
