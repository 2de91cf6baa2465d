/*
 * Declares the user-account requests the app can make, each returning an rx Observable, so the
 * result reaches a subscriber and is not returned directly. Most operations come as an older
 * method and a _v3 method. Where an older method takes a token, it takes it last, and most _v3
 * methods take it first, so check parameter order when moving calls between the two forms.
 */
package com.weldemex.kuozhi.clean.biz.dao.user;

import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.FindPasswordSmsCodeBean;
import com.weldemex.kuozhi.clean.bean.FollowerNotificationBean;
import com.weldemex.kuozhi.clean.bean.FollowerNotificationBean_v3;
import com.weldemex.kuozhi.clean.bean.FootPrintRes;
import com.weldemex.kuozhi.clean.bean.MsgCode;
import com.weldemex.kuozhi.clean.bean.SearchFriendBean;
import com.weldemex.kuozhi.clean.bean.SearchFriendResultBean;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.bean.UserResult;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface UserDao {
    /**
     * Overloaded by sendSms(Map, String) further down, which also takes a token and yields
     * FindPasswordSmsCodeBean instead of MsgCode.
     */
    Observable<MsgCode> sendSms(String phoneNum);

    Observable<UserResult> register(Map<String, String> fields);

    Observable<User>getUserInfo(int userId);

    Observable<User>getOtherUserInfo(int userId);

    Observable<User> getMyInfo(String token);

    /**
     * The three login overloads differ only in their parameters: a token alone, a field map, or an
     * account and password.
     */
    Observable<UserResult> login(String token);

    Observable<UserResult> login(Map<String, String> fields);

    Observable<UserResult> login(String account, String password);

    Observable<UserResult> login_v3(String token, String account);

    Observable<UserResult> loginWithThirdParty(Map<String, String> fields);

    Observable<JsonObject> follow(int userId, Map<String, String> fields, String token);

    Observable<JsonObject> follow_v3(String token, int userId);

    Observable<SearchFriendResultBean> searchUsers(String keyword, String token);

    Observable<List<SearchFriendBean>> searchUsers_v3(String token, String title);

    Observable<String[]>getFriendships(int type, String ids, String token);

    Observable<String[]>getFriendships_v3(String token, List<String> ids);

    Observable<Boolean> changePassword(Map<String, String> fields, String token);

    Observable<FindPasswordSmsCodeBean> sendSms(Map<String, String> fields, String token);

    Observable<Boolean> bindEmails(Map<String, String> fields);

    Observable<FollowerNotificationBean> getNotifications(String type, int start, int limit, String token);

    Observable<FollowerNotificationBean_v3> getNotifications_v3(String token, String type, int start, int limit);

    Observable<CourseLearningProgress> getMyCourseLearningProgress(int courseId, String token);

    Observable<JsonObject> exitCourse(int courseId, String token);

    /**
     * The token here is an ordinary parameter next to loginFrom, while loginWithToken_v3 takes no
     * token at all, only a url and client credentials.
     */
    Observable<UserResult> loginWithToken(int loginFrom, String token);

    Observable<UserResult> loginWithToken_v3(String url, String clientId, String clientSecret, String grantType);

    Observable<User> getLoginUser(String token);

    Observable<UserResult> quickLogin(String mobile, String smsCode, String nickname, String by, String imageUrl);

    Observable<JsonObject> settingPayPassword(String payPassword, String confirmPayPassword, String mobileCode, String token);

    Observable<JsonObject> updatePayPassword(String oldPayPassword, String newPayPassword, String mobileCode, String token);

    /**
     * Takes no token parameter, unlike logout_v3.
     */
    Observable<Boolean> logout();

    Observable<JsonObject> logout_v3(String token);

    /**
     * Takes no token parameter, and neither does getMyFavoriteCourseSet below.
     */
    Observable<FootPrintRes> upStudyHistory(String uClientType, int courseId, String spendTime);

    //获取课程学习列表
    Observable<DataPageResult<Study>> getMyFavoriteCourseSet(int offset, int limit);
}
