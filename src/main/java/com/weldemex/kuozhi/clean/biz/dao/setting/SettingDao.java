/*
 * Declares access to two kinds of app settings. Server settings are each returned as an rx
 * Observable of a bean. Local values are read and written synchronously through getter and setter
 * pairs. Several server settings come in a plain form and a _v3 form; the course and cloud video
 * pairs share one bean type, while user settings use UserSettingBean and UserSettingBean_v3.
 */
package com.weldemex.kuozhi.clean.biz.dao.setting;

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

import java.util.HashMap;

import rx.Observable;

public interface SettingDao {

    /**
     * plugins is passed through as given, and the result is a map from String keys to Boolean
     * flags.
     */
    Observable<HashMap<String, Boolean>> getPluginsEnabled(String plugins);

    Observable<CourseSetting> getCourseSet();

    Observable<CourseSetting> getCourseSet_v3();

    Observable<ClassroomSetting> getClassroomSetting();

    Observable<UserSettingBean> getUserSetting();

    Observable<UserSettingBean_v3> getUserSetting_v3();

    Observable<CloudSetting> getCloudSetting();

    Observable<FaceSetting> getFaceSetting();

    Observable<PaymentSetting> getPaymentSetting();

    Observable<VIPSetting> getVIPSetting();

    Observable<CloudVideoSetting> getCloudVideoSetting();

    Observable<CloudVideoSetting> getCloudVideoSetting_v3();

    /**
     * Each get/set pair below reads and writes the same stored value, so a set followed by a get
     * returns the value just set.
     */
    int getShowNewQuestionValue();

    void setShowNewQuestionValue(int value);

    int getFirstLaunchPostThread();

    void setFirstLaunchPostThread(int value);

    PlayerConfig getPlayerConfig();

    void setPlayerConfig(PlayerConfig config);

    boolean isAgreeShowPolicy();

    void setAgreeShowPolicyValue(boolean value);
}
