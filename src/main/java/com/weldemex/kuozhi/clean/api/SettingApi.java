/*
 * Declares Retrofit GET endpoints that each fetch one group of server settings into its own bean.
 * Calls without _v3 mostly use the setting/ prefix and _v3 calls use settings/. getFaceSetting,
 * getVIPSetting, getCloudSetting and getClassroomSetting exist only under settings/, and
 * getPaymentSetting only under setting/.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.setting.ClassroomSetting;
import com.weldemex.kuozhi.clean.bean.setting.CloudSetting;
import com.weldemex.kuozhi.clean.bean.setting.CloudVideoSetting;
import com.weldemex.kuozhi.clean.bean.setting.CourseSetting;
import com.weldemex.kuozhi.clean.bean.setting.FaceSetting;
import com.weldemex.kuozhi.clean.bean.setting.PaymentSetting;
import com.weldemex.kuozhi.clean.bean.setting.UserSettingBean;
import com.weldemex.kuozhi.clean.bean.setting.UserSettingBean_v3;
import com.weldemex.kuozhi.clean.bean.setting.VIPSetting;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SettingApi {

    @GET("settings/face")
    Observable<FaceSetting> getFaceSetting();

    @GET("settings/vip")
    Observable<VIPSetting> getVIPSetting();

    @GET("setting/user")
    Observable<UserSettingBean> getUserSetting();

    @GET("settings/user")
    Observable<UserSettingBean_v3> getUserSetting_v3();

    /**
     * Both cloud-video calls decode into CloudVideoSetting, as both course calls do into
     * CourseSetting, while the two user-setting calls use separate beans.
     */
    @GET("setting/cloud_video")
    Observable<CloudVideoSetting> getCloudVideoSetting();

    @GET("settings/cloudVideo")
    Observable<CloudVideoSetting> getCloudVideoSetting_v3();

    @GET("setting/course")
    Observable<CourseSetting> getCourseSet();

    @GET("settings/course")
    Observable<CourseSetting> getCourseSet_v3();

    @GET("setting/payment")
    Observable<PaymentSetting> getPaymentSetting();

    @GET("settings/cloud")
    Observable<CloudSetting> getCloudSetting();

    @GET("settings/classroom")
    Observable<ClassroomSetting> getClassroomSetting();

    /**
     * pluginCodes is sent as a single query value, and the reply is decoded as a map from string
     * keys to Boolean values.
     */
    @GET("settings/hasPluginInstalled")
    Observable<HashMap<String, Boolean>> getPluginsEnabled(@Query("pluginCodes") String pluginCodes);
}
