/*
 * Defines the instant-messaging data access contract: reactive remote calls that sync state, look
 * up conversation numbers for groups, classrooms, courses and users, and fetch chat rooms, paged
 * friends, settings and server maps. It also declares blocking local conversation storage. Most
 * remote lookups come in a plain and a _v3 pair whose parameter order differs: the plain form
 * takes the token last and the _v3 form takes it first, so switching from one to the other means
 * reordering arguments.
 */
package com.weldemex.kuozhi.clean.biz.dao.im;

import com.weldemex.kuozhi.clean.bean.ChatRoomResult;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.FriendResult;
import com.weldemex.kuozhi.clean.bean.IMFriendBean;
import com.weldemex.kuozhi.imserver.entity.ConvEntity;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IMDao {

    Observable<JsonObject> sync(String token);

    Observable<JsonObject> sync_v3(String token);

    Observable<JsonObject> getGroupConvNo(int groupId, String type, String token);

    Observable<JsonObject> getClassroomConvNo_v3(String token, int classroomId);

    Observable<JsonObject> getCourseConvNo_v3(String token, int courseId);

    Observable<JsonObject> getUserConvNo(String destId, String token);

    Observable<JsonObject> getUserConvNo_v3(String token, int userId);

    Observable<ChatRoomResult> getChatRooms(String token);

    Observable<List<ChatRoomResult.ChatRoom>> getChatRooms_v3(String token);

    Observable<FriendResult> getFriends(int start, int limit, String token);

    Observable<DataPageResult<IMFriendBean>> getFriends_v3(String token, int start, int limit);

    Observable<HashMap<String, String>> getIMSetting(String token);

    Observable<HashMap<String, String>> getIMSetting_v3(String token);

    Observable<HashMap<String, HashMap<String, String>>> getIMServers(Map<String, String> params, String token);

    Observable<HashMap<String, HashMap<String, String>>> getIMServers_v3(String token, Map<String, String> params);

    /**
     * Unlike the methods above, these three return a plain value or nothing rather than an
     * Observable.
     */
    ConvEntity createConversation(ConvEntity convNoObj);

    void updateConvByConvNo(ConvEntity convNoObj);

    ConvEntity getConvByConvNo(String convNo);
}
