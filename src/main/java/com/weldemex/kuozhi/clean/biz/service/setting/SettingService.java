package com.weldemex.kuozhi.clean.biz.service.setting;

public interface SettingService {

    boolean isAgreeShowPolicy();

    void setAgreeShowPolicyValue(boolean value);
}
