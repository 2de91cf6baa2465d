package com.weldemex.kuozhi.clean.biz.service.setting;

import java.util.HashMap;

import rx.Observable;

public interface SettingService {

    /**
     * Reads the stored policy flag synchronously; setAgreeShowPolicyValue writes it.
     */
    boolean isAgreeShowPolicy();

    void setAgreeShowPolicyValue(boolean value);

    /**
     * Which of the plugins the app offers pages for are installed at the school.
     */
    Observable<HashMap<String, Boolean>> getPluginsEnabled();
}
