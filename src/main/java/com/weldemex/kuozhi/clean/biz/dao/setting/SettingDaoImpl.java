/*
 * Implements SettingDao in two halves: local values kept on the device, and server settings
 * fetched as requests through HttpUtils. The two int flags each live in their own
 * SharedPreferences file, while the player configuration and the policy agreement share one MMKV
 * store with the ID "Config". Every network method builds a SettingApi through the shared
 * HttpUtils instance and composes the result with RxUtils.switch2Main(); none adds a token header.
 * Local getters return fixed defaults when nothing has been stored yet.
 */
package com.weldemex.kuozhi.clean.biz.dao.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldemex.kuozhi.clean.api.SettingApi;
import com.weldemex.kuozhi.clean.bean.PlayerConfig;
import com.weldemex.kuozhi.clean.bean.setting.ClassroomSetting;
import com.weldemex.kuozhi.clean.bean.setting.CloudSetting;
import com.weldemex.kuozhi.clean.bean.setting.CloudVideoSetting;
import com.weldemex.kuozhi.clean.bean.setting.CourseSetting;
import com.weldemex.kuozhi.clean.bean.setting.FaceSetting;
import com.weldemex.kuozhi.clean.bean.setting.PaymentSetting;
import com.weldemex.kuozhi.clean.bean.setting.UserSettingBean;
import com.weldemex.kuozhi.clean.bean.setting.UserSettingBean_v3;
import com.weldemex.kuozhi.clean.bean.setting.VIPSetting;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import rx.Observable;

import utils.Utils;

public class SettingDaoImpl implements SettingDao {

    /**
     * Created when the object is constructed, and MMKV requires MMKV.initialize to have run before
     * mmkvWithID, so a SettingDaoImpl must not be built before that; the keys "Player" and
     * "AgreeShowPolicy" are written as literals below rather than as constants.
     */
    private MMKV mmkv = MMKV.mmkvWithID("Config");

    /**
     * NEW_QUESTION_VALUE and FIRST_LAUNCH_POST_THREAD_VALUE are keys, while
     * FUNCTION_NEW_QUESTION_CLICK and FIRST_LAUNCH_POST_THREAD are SharedPreferences file names,
     * so the two ints sit in separate files.
     */
    private static final String NEW_QUESTION_VALUE = "new_question_value";
    private static final String FUNCTION_NEW_QUESTION_CLICK = "function_new_question_click";
    private static final String FIRST_LAUNCH_POST_THREAD = "first_launch_post_thread";
    private static final String FIRST_LAUNCH_POST_THREAD_VALUE = "first_launch_post_thread_value";

    @Override
    public int getShowNewQuestionValue() {
        SharedPreferences sharedPreferences = Utils.getApp().getSharedPreferences(
                FUNCTION_NEW_QUESTION_CLICK, Context.MODE_PRIVATE);
        // Returns 1 until setShowNewQuestionValue has stored something, so 1 is also the value
        // seen on first run.
        return sharedPreferences.getInt(NEW_QUESTION_VALUE, 1);
    }

    @Override
    public void setShowNewQuestionValue(int value) {
        SharedPreferences sharedPreferences = Utils.getApp().getSharedPreferences(
                FUNCTION_NEW_QUESTION_CLICK, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getShowNewQuestionValue sees the new value even before the write
        // finishes.
        sharedPreferences.edit().putInt(NEW_QUESTION_VALUE, value).apply();
    }

    @Override
    public int getFirstLaunchPostThread() {
        SharedPreferences sharedPreferences = Utils.getApp().getSharedPreferences(
                FIRST_LAUNCH_POST_THREAD, Context.MODE_PRIVATE);
        // Same default of 1 as the new-question value, read from its own file.
        return sharedPreferences.getInt(FIRST_LAUNCH_POST_THREAD_VALUE, 1);
    }

    @Override
    public void setFirstLaunchPostThread(int value) {
        SharedPreferences sharedPreferences = Utils.getApp().getSharedPreferences(
                FIRST_LAUNCH_POST_THREAD, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(FIRST_LAUNCH_POST_THREAD_VALUE, value).apply();
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        // decodeParcelable returns the supplied PlayerConfig(2, 1.0f) when the "Player" key is
        // absent; a fresh default object is built on each such call, and changing it does not
        // change what is stored.
        return mmkv.decodeParcelable("Player",
                PlayerConfig.class, new PlayerConfig(2, 1.0f));
    }

    @Override
    public void setPlayerConfig(PlayerConfig config) {
        // Stores config as a Parcelable under "Player"; getPlayerConfig reads the same key with
        // the same class, so PlayerConfig must stay Parcelable for the pair to round-trip.
        mmkv.encode("Player", config);
    }

    @Override
    public boolean isAgreeShowPolicy() {
        // false until setAgreeShowPolicyValue(true) has been called, so a fresh install starts
        // with no agreement recorded.
        return mmkv.decodeBool("AgreeShowPolicy", false);
    }

    @Override
    public void setAgreeShowPolicyValue(boolean value) {
        mmkv.encode("AgreeShowPolicy", value);
    }

    @Override
    public Observable<HashMap<String, Boolean>> getPluginsEnabled(String plugins) {
        // No baseOnApi() call here, unlike getCourseSet, getUserSetting and getCloudVideoSetting,
        // so HttpUtils is used as getInstance() returns it.
        return HttpUtils.getInstance()
                .createApi(SettingApi.class)
                .getPluginsEnabled(plugins)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseSetting> getCourseSet() {
        // Calls baseOnApi() before createApi, while the _v3 counterpart does not; the two build
        // their requests through differently configured HttpUtils chains but share the
        // CourseSetting result type.
        return HttpUtils.getInstance()
                .baseOnApi()
                .createApi(SettingApi.class)
                .getCourseSet()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CourseSetting> getCourseSet_v3() {
        return HttpUtils.getInstance()
                .createApi(SettingApi.class)
                .getCourseSet_v3()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ClassroomSetting> getClassroomSetting() {
        return HttpUtils.getInstance()
                .createApi(SettingApi.class)
                .getClassroomSetting()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<UserSettingBean> getUserSetting() {
        return HttpUtils.getInstance()
                .baseOnApi()
                .createApi(SettingApi.class)
                .getUserSetting()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<UserSettingBean_v3> getUserSetting_v3() {
        return HttpUtils.getInstance()
                .createApi(SettingApi.class)
                .getUserSetting_v3()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CloudSetting> getCloudSetting() {
        return HttpUtils.getInstance()
                .createApi(SettingApi.class)
                .getCloudSetting()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<FaceSetting> getFaceSetting() {
        return HttpUtils.getInstance()
                .createApi(SettingApi.class)
                .getFaceSetting()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<PaymentSetting> getPaymentSetting() {
        return HttpUtils.getInstance()
                .createApi(SettingApi.class)
                .getPaymentSetting()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<VIPSetting> getVIPSetting() {
        return HttpUtils.getInstance()
                .createApi(SettingApi.class)
                .getVIPSetting()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CloudVideoSetting> getCloudVideoSetting() {
        return HttpUtils.getInstance()
                .baseOnApi()
                .createApi(SettingApi.class)
                .getCloudVideoSetting()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<CloudVideoSetting> getCloudVideoSetting_v3() {
        return HttpUtils.getInstance()
                .createApi(SettingApi.class)
                .getCloudVideoSetting_v3()
                .compose(RxUtils.switch2Main());
    }
}
