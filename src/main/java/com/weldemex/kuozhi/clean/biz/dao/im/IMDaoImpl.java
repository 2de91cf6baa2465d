/*
 * Implements the messaging contract in two ways. Each remote method builds a chain from
 * HttpUtils.getInstance() with the caller's token header, creates IMApi, invokes the matching
 * endpoint and composes the result with RxUtils.switch2Main(). The three conversation methods
 * instead delegate to the conversation manager of IMClient. Plain variants call baseOnApi() before
 * the token header, while _v3 variants skip that step. The only state held here is the manager
 * field, taken once at construction.
 */
package com.weldemex.kuozhi.clean.biz.dao.im;

import com.weldemex.kuozhi.clean.api.IMApi;
import com.weldemex.kuozhi.clean.bean.ChatRoomResult;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.FriendResult;
import com.weldemex.kuozhi.clean.bean.IMFriendBean;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.imserver.IMClient;
import com.weldemex.kuozhi.imserver.entity.ConvEntity;
import com.weldemex.kuozhi.imserver.managar.IMConvManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class IMDaoImpl implements IMDao {

    /**
     * Captured once in the constructor and used by getConvByConvNo and updateConvByConvNo. If
     * IMClient later returns a different manager, those two methods still use this one, whereas
     * createConversation looks the manager up on every call.
     */
    IMConvManager mIMConvManager;

    /**
     * Requires IMClient.getClient() to be usable when the DAO is constructed, because the
     * conversation manager is fetched eagerly here.
     */
    public IMDaoImpl() {
        mIMConvManager = IMClient.getClient().getConvManager();
    }

    @Override
    public Observable<JsonObject> sync(String token) {
        // Plain endpoint family: baseOnApi() comes before addTokenHeader, and every non-_v3 method
        // below repeats that order.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .sync()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> sync_v3(String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .sync_v3()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getGroupConvNo(int groupId, String type, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getGroupConvNo(groupId, type)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getClassroomConvNo_v3(String token, int classroomId) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getClassroomConvNo_v3(classroomId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getCourseConvNo_v3(String token, int courseId) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getCourseConvNo_v3(courseId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getUserConvNo(String destId, String token) {
        // The plain user lookup takes the destination id as a String, while getUserConvNo_v3 takes
        // an int userId.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getUserConvNo(destId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> getUserConvNo_v3(String token, int userId) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getUserConvNo_v3(userId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ChatRoomResult> getChatRooms(String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getChatRooms()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<ChatRoomResult.ChatRoom>> getChatRooms_v3(String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getChatRooms_v3()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<FriendResult> getFriends(int start, int limit, String token) {
        // start and limit pass through without checks. The plain form yields FriendResult, while
        // the _v3 form yields DataPageResult<IMFriendBean>.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getFriends(start, limit)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<DataPageResult<IMFriendBean>> getFriends_v3(String token, int start, int limit) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getFriends_v3(start, limit)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<HashMap<String, String>> getIMSetting(String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getIMSetting()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<HashMap<String, String>> getIMSetting_v3(String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getIMSetting_v3()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<HashMap<String, HashMap<String, String>>> getIMServers(Map<String, String> params, String token) {
        // params is handed to the endpoint as-is. The result maps each string key to its own
        // string-to-string map.
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getIMServers(params)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<HashMap<String, HashMap<String, String>>> getIMServers_v3(String token, Map<String, String> params) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(IMApi.class)
                .getIMServers_v3(params)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public ConvEntity createConversation(ConvEntity convNoObj) {
        // A positive long from createConv counts as success. For example, 5 returns the same
        // convNoObj that was passed in, while 0 or -1 returns null, so callers must null-check.
        long result = IMClient.getClient().getConvManager().createConv(convNoObj);
        return result > 0 ? convNoObj : null;
    }

    @Override
    public ConvEntity getConvByConvNo(String convNo) {
        // Returns whatever the cached manager yields for convNo; nothing is cached in this class.
        return mIMConvManager.getConvByConvNo(convNo);
    }

    @Override
    public void updateConvByConvNo(ConvEntity convNoObj) {
        mIMConvManager.updateConvByConvNo(convNoObj);
    }
}
