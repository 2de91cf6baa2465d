/*
 * Implements UserDao by building one request per method on the object that HttpUtils.getInstance()
 * returns. Each chain may pick a base (baseOnMapiV2, baseOnApi or setUrl) and may add a token
 * header, then calls createApi(UserApi.class) and the matching UserApi method, and composes
 * RxUtils.switch2Main() onto the resulting Observable. The class has no fields. The only shared
 * input is WeldemexApp.app.token, which logout, upStudyHistory and getMyFavoriteCourseSet read
 * instead of taking a token. Methods differ only in which base and header steps they include and
 * in what order, so copying a chain also copies its base choice.
 */
package com.weldemex.kuozhi.clean.biz.dao.user;

import com.weldemex.kuozhi.clean.api.UserApi;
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
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class UserDaoImpl implements UserDao{

    /**
     * Sends only the phone number, with no token header, after baseOnMapiV2. The Map overload
     * below uses baseOnApi and a token.
     */
    @Override
    public Observable<MsgCode> sendSms(String phoneNum) {
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(UserApi.class)
                .sendSms(phoneNum)
                .compose(RxUtils.switch2Main());
    }

    /**
     * The field map goes to UserApi.register as given, with no token header.
     */
    @Override
    public Observable<UserResult> register(Map<String, String> fields) {
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(UserApi.class)
                .register(fields)
                .compose(RxUtils.switch2Main());
    }


    @Override
    public Observable<User> getUserInfo(int userId) {
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(UserApi.class)
                .getUserInfo(userId)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Unlike getUserInfo, this chain calls no base method before createApi and sends no token
     * header.
     */
    @Override
    public Observable<User> getOtherUserInfo(int userId) {
        return HttpUtils.getInstance()
                .createApi(UserApi.class)
                .getOtherUserInfo(userId)
                .compose(RxUtils.switch2Main());
    }

    /**
     * The token goes through the one-argument addTokenHeader. UserApi.getMyInfo takes no
     * arguments, so the header is its only input.
     */
    @Override
    public Observable<User> getMyInfo(String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getMyInfo()
                .compose(RxUtils.switch2Main());
    }

    /**
     * Uses the two-argument addTokenHeader with the name "Authorization". UserApi.login() takes no
     * arguments, so the token is its only input.
     */
    @Override
    public Observable<UserResult> login(String token) {
        return HttpUtils.getInstance()
                .addTokenHeader("Authorization", token)
                .createApi(UserApi.class)
                .login()
                .compose(RxUtils.switch2Main());
    }

    /**
     * Calls no base method and adds no header, so the field map alone is sent.
     */
    @Override
    public Observable<UserResult> login(Map<String, String> fields) {
        return HttpUtils.getInstance()
                .createApi(UserApi.class)
                .login(fields)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Account and password are call arguments after baseOnMapiV2, and no header is added.
     */
    @Override
    public Observable<UserResult> login(String account, String password) {
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(UserApi.class)
                .login(account, password)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Sends the token under "Authorization", as login(String) does, and passes the account as the
     * call argument.
     */
    @Override
    public Observable<UserResult> login_v3(String token, String account) {
        return HttpUtils.getInstance()
                .addTokenHeader("Authorization", token)
                .createApi(UserApi.class)
                .login_v3(account)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Uses baseOnApi with no token header and passes the caller's fields through.
     */
    @Override
    public Observable<UserResult> loginWithThirdParty(Map<String, String> fields) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .createApi(UserApi.class)
                .loginWithThirdParty(fields)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Here addTokenHeader runs before baseOnApi, while searchUsers, getFriendships,
     * changePassword, sendSms(Map) and getNotifications call baseOnApi first. Both userId and the
     * field map reach UserApi.follow.
     */
    @Override
    public Observable<JsonObject> follow(int userId, Map<String, String> fields, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .baseOnApi()
                .createApi(UserApi.class)
                .follow(userId, fields)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Only userId reaches the call. There is no field map and no base method.
     */
    @Override
    public Observable<JsonObject> follow_v3(String token, int userId) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .follow_v3(userId)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<SearchFriendResultBean> searchUsers(String keyword, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .searchUsers(keyword)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Returns a plain list of SearchFriendBean, where searchUsers returns one
     * SearchFriendResultBean.
     */
    @Override
    public Observable<List<SearchFriendBean>> searchUsers_v3(String token, String title) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .searchUsers_v3(title)
                .compose(RxUtils.switch2Main());
    }

    /**
     * ids is one String passed to UserApi unchanged, together with type. getFriendships_v3 takes a
     * List of ids instead and no type.
     */
    @Override
    public Observable<String[]> getFriendships(int type, String ids, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getFriendships(type, ids)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<String[]> getFriendships_v3(String token, List<String> ids) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getFriendships_v3(ids)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Sends the field map with a token header after baseOnApi and yields a Boolean, not a response
     * bean.
     */
    @Override
    public Observable<Boolean> changePassword(Map<String, String> fields, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .changePassword(fields)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<FindPasswordSmsCodeBean> sendSms(Map<String, String> fields, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .sendSms(fields)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Sends the field map after baseOnApi with no token header.
     */
    @Override
    public Observable<Boolean> bindEmails(Map<String, String> fields) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .createApi(UserApi.class)
                .bindEmails(fields)
                .compose(RxUtils.switch2Main());
    }

    /**
     * start and limit are forwarded without range checks. getNotifications_v3 takes the same
     * values with the token moved to the front.
     */
    @Override
    public Observable<FollowerNotificationBean> getNotifications(String type, int start, int limit, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getNotifications(type, start, limit)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<FollowerNotificationBean_v3> getNotifications_v3(String token, String type, int start, int limit) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getNotifications_v3(type, start, limit)
                .compose(RxUtils.switch2Main());
    }

    /**
     * courseId is the only call argument, and the token header is the only other input.
     */
    @Override
    public Observable<CourseLearningProgress> getMyCourseLearningProgress(int courseId, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getMyCourseLearningProgress(courseId)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Same shape as getMyCourseLearningProgress: courseId as the argument and the token as a
     * header.
     */
    @Override
    public Observable<JsonObject> exitCourse(int courseId, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .exitCourse(courseId)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Here the token is a call argument next to loginFrom, not a header, and the base comes from
     * baseOnMapiV2.
     */
    @Override
    public Observable<UserResult> loginWithToken(int loginFrom, String token) {
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(UserApi.class)
                .loginWithToken(loginFrom, token)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Unlike every other method here, the base comes from the caller's url through setUrl instead
     * of a fixed base method.
     */
    @Override
    public Observable<UserResult> loginWithToken_v3(String url, String clientId, String clientSecret, String grantType) {
        // The base is rebuilt from url, so url should not end with a slash. "x" becomes "x/api/",
        // but "x/" would become "x//api/". The Accept header is set through addTokenHeader with an
        // explicit name and asks for the weldemex v2 JSON media type. No session token is sent. The
        // client id, secret and grant type are the only credentials.
        return HttpUtils.getInstance()
                .setUrl(url + "/api/")
                .addTokenHeader("Accept", "application/vnd.weldemex.v2+json")
                .createApi(UserApi.class)
                .loginWithToken_v3(clientId, clientSecret, grantType)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Calls UserApi.getUser, not a method named getLoginUser, with the token as a header.
     */
    @Override
    public Observable<User> getLoginUser(String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getUser()
                .compose(RxUtils.switch2Main());
    }

    /**
     * All five strings go to UserApi.quickLogin in the same order, with no base method and no
     * token header.
     */
    @Override
    public Observable<UserResult> quickLogin(String mobile, String smsCode, String nickname, String by, String imageUrl) {
        return HttpUtils.getInstance()
                .createApi(UserApi.class)
                .quickLogin(mobile, smsCode, nickname, by, imageUrl)
                .compose(RxUtils.switch2Main());
    }

    /**
     * The pay password, its confirmation and mobileCode are call arguments, and the token is a
     * header. The two passwords are not compared here before sending.
     */
    @Override
    public Observable<JsonObject> settingPayPassword(String payPassword, String confirmPayPassword, String mobileCode, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .settingPayPassword(payPassword, confirmPayPassword, mobileCode)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Same shape as settingPayPassword, with the old and new pay passwords in place of the
     * password and its confirmation.
     */
    @Override
    public Observable<JsonObject> updatePayPassword(String oldPayPassword, String newPayPassword, String mobileCode, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .updatePayPassword(oldPayPassword, newPayPassword, mobileCode)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Yields a Boolean, while logout_v3 takes its token from the caller and yields a JsonObject.
     */
    @Override
    public Observable<Boolean> logout() {
        // The token comes from WeldemexApp.app.token at call time, not from a caller, and goes
        // under the header name "token". The application-wide token must therefore still hold the
        // session being ended when this runs.
        return HttpUtils.getInstance()
                .addTokenHeader("token", WeldemexApp.app.token)
                .baseOnMapiV2()
                .createApi(UserApi.class)
                .logout()
                .compose(RxUtils.switch2Main());
    }

    /**
     * The same token is sent twice, once as the header and once as the argument to
     * UserApi.logout_v3.
     */
    @Override
    public Observable<JsonObject> logout_v3(String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .logout_v3(token)
                .compose(RxUtils.switch2Main());
    }

    /**
     * uClientType, courseId and spendTime go to the call unchanged. spendTime is a String, so no
     * numeric check happens here.
     */
    @Override
    public Observable<FootPrintRes> upStudyHistory(String uClientType, int courseId, String spendTime) {
        // The token is read from WeldemexApp.app.token when the chain is built, not taken as a
        // parameter, so it must be set before calling.
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(UserApi.class)
                .upStudyHistory(uClientType, courseId, spendTime)
                .compose(RxUtils.switch2Main());

    }

    /**
     * offset and limit are forwarded without range checks, and the result comes wrapped as a
     * DataPageResult of Study.
     */
    @Override
    public Observable<DataPageResult<Study>> getMyFavoriteCourseSet(int offset, int limit) {
        // The token is likewise read from WeldemexApp.app.token when the chain is built.
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(UserApi.class)
                .getMyFavoriteCourseSet(offset, limit)
                .compose(RxUtils.switch2Main());
    }

}
