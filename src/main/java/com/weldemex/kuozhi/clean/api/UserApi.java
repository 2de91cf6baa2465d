/*
 * Gathers the account-facing Retrofit calls: registration and several kinds of login, logout,
 * profile reads, following and friend search, password and pay-password changes, notifications,
 * course membership, study history, and the user's favourites, lives, courses and classrooms.
 * Every login route returns a UserResult. Several actions exist in both an older form and a _v3
 * form with different paths and bodies. Methods marked FormUrlEncoded send their Field and
 * FieldMap arguments as the request body; the others carry their inputs in the path or the query.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.CourseLearningProgress;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.FindPasswordSmsCodeBean;
import com.weldemex.kuozhi.clean.bean.FollowerNotificationBean;
import com.weldemex.kuozhi.clean.bean.FollowerNotificationBean_v3;
import com.weldemex.kuozhi.clean.bean.FootPrintRes;
import com.weldemex.kuozhi.clean.bean.MsgCode;
import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.bean.SearchFriendBean;
import com.weldemex.kuozhi.clean.bean.SearchFriendResultBean;
import com.weldemex.kuozhi.clean.bean.StudyCourse;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.bean.UserResult;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * User account, friendship, notification and course-progress requests. Paths starting with
 * "User/" are meant for the mapi_v2 base; the others for the api base. Tokens and other headers
 * are set by HttpUtils, not here.
 */
public interface UserApi {

    // mapi_v2

    @FormUrlEncoded
    @POST("User/smsSend")
    Observable<MsgCode> sendSms(@Field("phoneNumber") String phoneNum);

    /**
     * Sends whatever keys the map holds. Retrofit throws IllegalArgumentException for a null map
     * or a null value, as it does for each FieldMap here.
     */
    @FormUrlEncoded
    @POST("User/register")
    Observable<UserResult> register(@FieldMap Map<String, String> fields);

    @GET("User/getUserInfo")
    Observable<User> getUserInfo(@Query("userId") int userId);

    /**
     * Account and password go in underscore-prefixed form fields.
     */
    @FormUrlEncoded
    @POST("User/login")
    Observable<UserResult> login(@Field("_username") String account, @Field("_password") String password);

    /**
     * loginFrom is sent as an int next to the token string.
     */
    @FormUrlEncoded
    @POST("User/loginWithToken")
    Observable<UserResult> loginWithToken(@Field("loginFrom") int loginFrom, @Field("token") String token);

    @POST("User/logout")
    Observable<Boolean> logout();

    // api

    @GET("users/{userId}")
    Observable<User> getOtherUserInfo(@Path("userId") int userId);

    @GET("me")
    Observable<User> getMyInfo();

    @GET("me/profile")
    Observable<User> getUser();

    /**
     * Login with the token in the Authorization header alone.
     */
    @POST("tokens")
    Observable<UserResult> login();

    /**
     * Java picks among the login overloads by argument list: no arguments posts to tokens, a field
     * map posts to login, and account plus password posts to User/login.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<UserResult> login(@FieldMap Map<String, String> fields);

    /**
     * Sends only the account field.
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<UserResult> login_v3(@Field("account") String account);

    @FormUrlEncoded
    @POST("login/third_party")
    Observable<UserResult> loginWithThirdParty(@FieldMap Map<String, String> fields);

    /**
     * Each of the five values is a form field; Retrofit leaves a null value out of the body rather
     * than sending it empty.
     */
    @FormUrlEncoded
    @POST("login/sms")
    Observable<UserResult> quickLogin(@Field("mobile") String mobile,
                                      @Field("smsCode") String smsCode,
                                      @Field("nickname") String nickname,
                                      @Field("by") String by,
                                      @Field("imageUrl") String imageUrl);

    /**
     * Client id, secret and grant type go as form fields, and the answer is the same UserResult as
     * the other logins.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<UserResult> loginWithToken_v3(@Field("client_id") String clientId,
                                             @Field("client_secret") String clientSecret,
                                             @Field("grant_type") String grantType);

    /**
     * The token is a path segment that Retrofit URL-encodes; a null token throws
     * IllegalArgumentException before any request is made.
     */
    @DELETE("tokens/{token}")
    Observable<JsonObject> logout_v3(@Path("token") String token);

    /**
     * The older follow posts a field map, while follow_v3 below posts with no body at all.
     */
    @FormUrlEncoded
    @POST("users/{userId}/followers")
    Observable<JsonObject> follow(@Path("userId") int userId, @FieldMap Map<String, String> fields);

    @POST("me/friends/{userId}")
    Observable<JsonObject> follow_v3(@Path("userId") int userId);

    /**
     * The older search sends q and gets a wrapped result; searchUsers_v3 sends title and gets a
     * plain list.
     */
    @GET("users")
    Observable<SearchFriendResultBean> searchUsers(@Query("q") String keyword);

    @GET("search/users")
    Observable<List<SearchFriendBean>> searchUsers_v3(@Query("title") String title);

    @GET("friendships")
    Observable<String[]> getFriendships(@Query("type") int type, @Query("ids") String ids);

    /**
     * Retrofit repeats toIds once per element, so ids 3 and 7 give toIds=3&toIds=7; a null list
     * adds no parameter.
     */
    @GET("me/friendships")
    Observable<String[]> getFriendships_v3(@Query("toIds") List<String> ids);

    /**
     * PATCH with a form body built from the map.
     */
    @FormUrlEncoded
    @PATCH("me/password")
    Observable<Boolean> changePassword(@FieldMap Map<String, String> fields);

    /**
     * Overload of sendSms: a phone number string posts to User/smsSend, while a field map posts to
     * sms_codes.
     */
    @FormUrlEncoded
    @POST("sms_codes")
    Observable<FindPasswordSmsCodeBean> sendSms(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("emails")
    Observable<Boolean> bindEmails(@FieldMap Map<String, String> fields);

    /**
     * offset is bound from the parameter named start; the _v3 form below does the same on a path
     * without me.
     */
    @GET("me/notifications")
    Observable<FollowerNotificationBean> getNotifications(@Query("type") String type,
                                                         @Query("offset") int start,
                                                         @Query("limit") int limit);

    @GET("notifications")
    Observable<FollowerNotificationBean_v3> getNotifications_v3(@Query("type") String type,
                                                               @Query("offset") int start,
                                                               @Query("limit") int limit);

    @GET("me/course_learning_progress/{courseId}")
    Observable<CourseLearningProgress> getMyCourseLearningProgress(@Path("courseId") int courseId);

    /**
     * exitCourse and getCourseMember share the me/course_members path, and only the HTTP verb
     * tells them apart.
     */
    @DELETE("me/course_members/{courseId}")
    Observable<JsonObject> exitCourse(@Path("courseId") int courseId);

    @GET("me/course_members/{courseId}")
    Observable<CourseMember> getCourseMember(@Path("courseId") int courseId);

    @GET("me/course_sets/{courseSetId}/course_members")
    Observable<List<CourseMember>> getCourseSetMembersById(@Path("courseSetId") int courseSetId);

    /**
     * Setting posts the pay password twice along with a mobile code. Updating, below, PUTs the old
     * and the new password with a mobile code.
     */
    @FormUrlEncoded
    @POST("me/pay_password")
    Observable<JsonObject> settingPayPassword(@Field("payPassword") String payPassword,
                                              @Field("confirmPayPassword") String confirmPayPassword,
                                              @Field("mobileCode") String mobileCode);

    @FormUrlEncoded
    @PUT("me/pay_password")
    Observable<JsonObject> updatePayPassword(@Field("oldPayPassword") String oldPayPassword,
                                             @Field("newPayPassword") String newPayPassword,
                                             @Field("mobileCode") String mobileCode);

    /**
     * Unlike LessonApi.upStudyHistory, which posts a task id, this posts a course id with client
     * type and spent time as strings.
     */
    @FormUrlEncoded
    @POST("me/study_history")
    Observable<FootPrintRes> upStudyHistory(@Field("uClientType") String uClientType,
                                            @Field("courseId") int courseId,
                                            @Field("spendTime") String spendTime);

    /**
     * Of the four offset-paged calls at the end, this one and getMyStudyCourse wrap their results
     * in DataPageResult. The live course sets and the classrooms come back as plain lists.
     */
    @GET("me/favorite_course_sets")
    Observable<DataPageResult<Study>> getMyFavoriteCourseSet(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Lives of the user's courses whose start time (seconds) lies between startTime and endTime.
     */
    @GET("me/lives")
    Observable<List<MyLive>> getMyLive(@Query("startTime") String startTime, @Query("endTime") String endTime);

    @GET("me/courses")
    Observable<DataPageResult<StudyCourse>> getMyStudyCourse(@Query("offset") int offset, @Query("limit") int limit);

    @GET("me/live_course_sets")
    Observable<List<Study>> getMyStudyLiveCourseSet(@Query("offset") int offset, @Query("limit") int limit);

    @GET("me/classrooms")
    Observable<List<ClassroomBean>> getMyClassrooms(@Query("offset") int offset, @Query("limit") int limit);
}
